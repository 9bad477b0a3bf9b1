/*
 * Pairs ad data with a loaded ad object, when it was cached and whether loading succeeded.
 */
package com.cyrerex.siliconapp.mode

data class SnAdCache(
    val adData: SnAdData,
    val ad: Any?,
    val cacheTime: Long,
    val success: Boolean
)
