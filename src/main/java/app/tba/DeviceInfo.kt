/*
 * Reads device values afresh on every call, with nothing cached here: ids stored in MMKV with ""
 * for a missing key, the Android ID from secure settings, and the state from the VPN manager.
 */
package app.tba

import android.provider.Settings
import com.cyrerex.siliconapp.app.SnApp
import java.net.URLEncoder
import vpn.SnVpnManager

/** Device values that the event uploads and the cloak query carry. */
object DeviceInfo {
    /** The advertising id stored by the start-up worker, "" until then. */
    @JvmStatic
    val googleId: String
        get() = SnApp.mmkv.getString("sn_tba_google_id", "") ?: ""

    /** The distinct id written once at the first start. */
    @JvmStatic
    fun userId(): String = SnApp.mmkv.getString("sn_tba_distinct_id", "") ?: ""

    /**
     * The device id is the Android ID itself, so the two always match.
     */
    @JvmStatic
    fun deviceId(): String = androidId()

    @JvmStatic
    fun androidId(): String =
        Settings.Secure.getString(SnApp.app.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun systemName(): String = "android"

    @JvmStatic
    fun advertisingId(): String = googleId

    /**
     * Form-style encoding in UTF-8, so a space becomes "+" and "&" becomes "%26".
     */
    @JvmStatic
    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

    /** The VPN state when an ad is paid for. */
    @JvmStatic
    fun getStatus(): String = SnVpnManager.vpnState

    /** The public address found by the IP lookup when an ad load starts. */
    @JvmStatic
    fun currentGravy(): String = SnApp.mmkv.getString("sn_current_address", "") ?: ""
}
