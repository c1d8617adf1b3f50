package app.listeners;

public final class ResponseLogListener implements n4.b_2 {

    public static final ResponseLogListener instance = new ResponseLogListener();

    @Override
    public final void a(n4.a_2 response) {
    }

}
