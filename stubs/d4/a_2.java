/* Stand-in for the Google Mobile Ads SDK (no ad service here): every load fills at once. */
package d4;

import android.app.Activity;

/** AppOpenAd: showing reports shown, then dismissed, at once. */
public class a_2 {
    public final String adUnitId;
    private androidx.fragment.app.v_2 contentCallback;
    private b4.m_2 paidListener;

    public a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public b4.p_2 a() {
        return new b4.p_2(adUnitId);
    }

    public void c(androidx.fragment.app.v_2 callback) {
        contentCallback = callback;
    }

    public void d(b4.m_2 listener) {
        paidListener = listener;
    }

    public b4.m_2 getPaidListener() {
        return paidListener;
    }

    public void e(Activity activity) {
        if (contentCallback != null) {
            contentCallback.j();
            contentCallback.h();
        }
    }

    /** AppOpenAdLoadCallback: loaded, failed to load. */
    public abstract static class a_3 {
        public void k(Object ad) {
        }

        public void j(b4.k_2 error) {
        }
    }
}
