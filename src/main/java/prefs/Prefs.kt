/*
 * Keeps the last active time and the unreported ad value total in the app's MMKV store; the total
 * is reached through get and set extensions on MMKV.
 */
package prefs

import com.cyrerex.siliconapp.app.SnApp
import com.tencent.mmkv.MMKV

/** The app's own stored values besides the plain keys. */
object Prefs {
    @JvmStatic
    fun getLastActiveTime(): Long = SnApp.mmkv.decodeLong("sn_last_active_time")

    @JvmStatic
    fun setLastActiveTime(time: Long) {
        SnApp.mmkv.encode("sn_last_active_time", time)
    }
}

/** Ad revenue not yet reported. */
fun MMKV.getTotalAdValue(): Double = decodeDouble("sn_total_ad_value")

fun MMKV.setTotalAdValue(value: Double) {
    encode("sn_total_ad_value", value)
}
