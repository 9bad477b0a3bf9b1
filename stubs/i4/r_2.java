/* Stand-in for internals of the Google Mobile Ads SDK (no ad service here). */
package i4;

import adsclient.AdsClientConfig;
import adsclient.ClientFlags;

/** Client settings; c is the flag lookup. */
public final class r_2 {
    public static final r_2 d = new r_2();
    /**
     * Flags come from AdsClientConfig.
     */
    public final ClientFlags c = AdsClientConfig.instance.flags;
}
