/* Stand-in for the Google Mobile Ads SDK (no ad service here): every load fills at once. */
package l4;

/** InterstitialAdLoadCallback: loaded, failed to load. */
public abstract class b_2 {
    public void k(Object ad) {
    }

    public void j(b4.k_2 error) {
    }
}
