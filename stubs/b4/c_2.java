/* Stand-in for the Google Mobile Ads SDK (no ad service here): every load fills at once. */
package b4;

/** AdListener: closed, clicked, failed to load. */
public abstract class c_2 {
    public void a() {
    }

    public void N() {
    }

    public void b(k_2 error) {
    }
}
