// Stand-in for Glide's StateVerifier: whether a pooled object is released.
package com.bumptech.glide.util.pool;

/** Tracks whether a pooled object has gone back to its pool. */
public abstract class StateVerifier {
    /** The plain form: a flag the pool sets on release and clears on acquire. */
    public static class DefaultStateVerifier extends StateVerifier {
        /**
         * Nothing checks this flag here, while Glide's verifier throws on use of a released
         * object.
         */
        public volatile boolean isReleased;
    }
}
