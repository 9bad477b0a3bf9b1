/* Stand-in for internals of the Google Mobile Ads SDK (no ad service here). */
package i4;

import android.content.Context;

/** An ad request as sent to the remote loader. */
public final class d4_2 {
    public final l2_2 data;

    private d4_2(l2_2 data) {
        this.data = data;
    }

    public static d4_2 a(Context context, l2_2 data) {
        return new d4_2(data);
    }
}
