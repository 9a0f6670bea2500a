/*
 * Lets pooled objects detect use after they were released.
 */
package app.pool;

public abstract class Releasable {
    private Releasable() {
    }

    public abstract void checkNotReleased();

    public static class ReleaseGuard extends Releasable {
        /**
         * volatile, so a release on one thread is seen by another.
         */
        public volatile boolean released;

        @Override
        public void checkNotReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
