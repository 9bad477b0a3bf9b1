/* Stand-in for internals of the Google Mobile Ads SDK (no ad service here). */
package i4;

/** Source of the SDK's remote clients. */
public final class n_2 {
}
