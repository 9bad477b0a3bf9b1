/* Stand-in for the initialisation internals of the Google Mobile Ads SDK (no ad service here). */
package adsclient;

import com.google.android.gms.internal.ads.sj;

/** Looks up a client flag. */
public final class ClientFlags {
    public Object a(sj flag) {
        return flag.value;
    }
}
