/* Stand-in for the initialisation internals of the Google Mobile Ads SDK (no ad service here). */
package adsclient;

public final class InitStatusListener {
    public final AdsSettingManager manager;

    public InitStatusListener(AdsSettingManager manager) {
        this.manager = manager;
    }
}
