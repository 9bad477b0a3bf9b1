/* Stand-in for the initialisation internals of the Google Mobile Ads SDK (no ad service here). */
package adsclient;

public final class AdsClientConfig {
    public static final AdsClientConfig instance = new AdsClientConfig();
    public final ClientFlags flags = new ClientFlags();
}
