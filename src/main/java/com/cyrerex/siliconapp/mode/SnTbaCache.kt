/*
 * One stored upload body with its creation time in milliseconds.
 */
package com.cyrerex.siliconapp.mode

data class SnTbaCache(val content: String, val time: Long)
