/* Stand-in for internals of the Google Mobile Ads SDK (no ad service here). */
package i4;

/** The client API singleton. */
public final class p_2 {
    public static final p_2 f = new p_2();
    public final n_2 b = new n_2();
}
