/* Stand-in for the Google Mobile Ads SDK (no ad service here): every load fills at once. */
package p4;

import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.MediaContent;

/** NativeAd: the stand-in's ads carry no text, icon or media. */
public abstract class b_2 {
    public final String adUnitId;
    private b4.m_2 paidListener;

    protected b_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Body. */
    public String a() {
        return null;
    }

    /** Call to action. */
    public String b() {
        return null;
    }

    /** Headline. */
    public String c() {
        return null;
    }

    /** Icon. */
    public Image d() {
        return null;
    }

    public MediaContent e() {
        return null;
    }

    public b4.p_2 f() {
        return new b4.p_2(adUnitId);
    }

    public void g(b4.m_2 listener) {
        paidListener = listener;
    }

    public b4.m_2 getPaidListener() {
        return paidListener;
    }

    public static class Image {
        public Drawable b;
    }

    /** OnNativeAdLoadedListener. */
    public interface b_3 {
        void a(com.google.android.gms.internal.ads.rw nativeAd);
    }
}
