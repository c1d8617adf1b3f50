// Stand-in for Glide's StateVerifier (named app.pool.ReleaseState here): whether a pooled object is released.
package app.pool;

/** Tracks whether a pooled object has gone back to its pool. */
public abstract class ReleaseState {
    /** The plain form: a flag the pool sets on release and clears on acquire. */
    public static class Basic extends ReleaseState {
        public volatile boolean released;
    }
}
