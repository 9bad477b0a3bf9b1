/*
 * Delegates to AnalyticsLogger, so both read the same stored country.
 */
package region

import app.analytics.AnalyticsLogger

/** The user's country as stored at the first start ("" before). */
object RegionInfo {
    @JvmStatic
    fun country(): String = AnalyticsLogger.getDeviceCountry()
}
