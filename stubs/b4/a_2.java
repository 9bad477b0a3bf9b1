/* Stand-in for the Google Mobile Ads SDK (no ad service here): every load fills at once. */
package b4;

/** AdError. */
public class a_2 {
    public final int code;
    public final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
