/* Stand-in for internals of the Google Mobile Ads SDK (no ad service here). */
package i4;

/** The data of an ad request. */
public final class l2_2 {
}
