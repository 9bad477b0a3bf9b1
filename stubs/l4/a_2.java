/* Stand-in for the Google Mobile Ads SDK (no ad service here): every load fills at once. */
package l4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;

/** InterstitialAd: a load fills on the main thread; showing reports shown, then dismissed. */
public class a_2 {
    public final String adUnitId;
    private androidx.fragment.app.v_2 contentCallback;
    private b4.m_2 paidListener;

    public a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void b(Context context, String adUnitId, AdRequest request, b_2 callback) {
        Runnable fill = () -> callback.k(new a_2(adUnitId));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            fill.run();
        } else {
            new Handler(Looper.getMainLooper()).post(fill);
        }
    }

    public b4.p_2 a() {
        return new b4.p_2(adUnitId);
    }

    public void c(androidx.fragment.app.v_2 callback) {
        contentCallback = callback;
    }

    public void e(b4.m_2 listener) {
        paidListener = listener;
    }

    public b4.m_2 getPaidListener() {
        return paidListener;
    }

    public void f(Activity activity) {
        if (contentCallback != null) {
            contentCallback.j();
            contentCallback.h();
        }
    }
}
