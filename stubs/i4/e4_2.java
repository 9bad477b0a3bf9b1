/* Stand-in for internals of the Google Mobile Ads SDK (no ad service here). */
package i4;

/** An ad size. */
public final class e4_2 {
    private e4_2() {
    }

    /** The app-open size. */
    public static e4_2 z() {
        // Carries no width or height.
        return new e4_2();
    }
}
