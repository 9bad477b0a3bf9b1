/*
 * Holds an ad's id, type, level and extra mutable fields that start as zero or empty.
 */
package com.cyrerex.siliconapp.mode

data class SnAdData(
    var adId: String,
    var adType: String,
    var adLevel: Int
) {
    var campus = 0L
    var cactus = ""
    var wesleyan = ""
    var clavicle = ""
    var endogamy = ""
    var gravy = ""
    var status = ""
}
