/* Stand-in for the Google Mobile Ads SDK (no ad service here): every load fills at once. */
package androidx.fragment.app;

/** FullScreenContentCallback of the ads SDK: failed to show, dismissed, clicked, shown. */
public abstract class v_2 {
    public void i(b4.a_2 error) {
    }

    public void h() {
    }

    public void e() {
    }

    public void j() {
    }
}
