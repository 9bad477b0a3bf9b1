/*
 * A single shared instance; the private constructor allows no other.
 */
package app.runtime;

/** The factory that makes the reflected owners of callable references. */
public final class Reflection {
    public static final Reflection factory = new Reflection();

    private Reflection() {
    }
}
