/* Stand-in for the Google Mobile Ads SDK (no ad service here): every load fills at once. */
package b4;

/** ResponseInfo: the response id of a filled ad. */
public final class p_2 {
    private final String responseId;

    public p_2(String responseId) {
        this.responseId = responseId;
    }

    public String a() {
        return responseId;
    }
}
