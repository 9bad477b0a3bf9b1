/* Stand-in for the Google Mobile Ads SDK (no ad service here): every load fills at once. */
package com.google.android.gms.ads;

/** An ad error: its code and message. */
public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
