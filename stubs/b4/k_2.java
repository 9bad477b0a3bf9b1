/* Stand-in for the Google Mobile Ads SDK (no ad service here): every load fills at once. */
package b4;

/** LoadAdError. */
public class k_2 extends a_2 {
    public k_2(int code, String message) {
        super(code, message);
    }
}
