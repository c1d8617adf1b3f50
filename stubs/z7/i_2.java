// Stand-in for Universal-Image-Loader's progress-report runnable of LoadAndDisplayImageTask (minified as z7.i_2).
package z7;

/** Tells a load task's progress listener how many of the bytes have been copied. */
public final class i_2 implements Runnable {
    public final l_2 a;
    public final int b;
    public final int c;

    public i_2(l_2 task, int current, int total) {
        this.a = task;
        this.b = current;
        this.c = total;
    }

    @Override
    public void run() {
        a.v.onProgressUpdate(a.uri, a.view, b, c);
    }
}
