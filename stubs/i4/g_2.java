/* Stand-in for internals of the Google Mobile Ads SDK (no ad service here). */
package i4;

import android.content.Context;
import com.google.android.gms.internal.ads.wt;

/** Creates the remote loader for an ad unit. */
public final class g_2 {
    public g_2(n_2 source, Context context, e4_2 size, String adUnitId, wt adapters) {
    }

    public Object d(Context context, boolean remote) {
        // Always a new k0; every argument is ignored.
        return new k0();
    }
}
