/*
 * The code is lower-cased first, so "USA" and "usa" both give the USA flag, and anything else gets
 * the unknown flag.
 */
package app.flag

import com.slicionvpn.vitality.app.R

/** Flag image of a server's country code; unknown codes and "smart" get the placeholder. */
object FlagHelper {
    @JvmStatic
    fun getFlagRes(countryCode: String): Int = when (countryCode.lowercase()) {
        "usa" -> R.mipmap.sn_flag_usa
        else -> R.mipmap.sn_flag_unknown
    }
}
