/* Stand-in for the Google Mobile Ads SDK (no ad service here): every load fills at once. */
package b4;

import com.google.android.gms.ads.AdValue;

/** OnPaidEventListener. */
public interface m_2 {
    void a(AdValue adValue);
}
