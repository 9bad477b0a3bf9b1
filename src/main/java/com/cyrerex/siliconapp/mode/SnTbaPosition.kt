/*
 * Each enum constant is an upload channel whose failed events are kept as one JSON array in MMKV,
 * under a key built from the constant's name. uploadData posts a single event; if it fails, it
 * retries once after timeTry, and a second failure appends the event to that list. checkCache is a
 * self-rescheduling loop. Each round it drops entries older than three days, takes up to 25,
 * removes them from storage, posts them as one array and puts them back if the network fails.
 * Every change rewrites the whole list.
 */
package com.cyrerex.siliconapp.mode

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.cyrerex.siliconapp.app.SnApp
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.math.abs
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import app.tba.TbaUploader

enum class SnTbaPosition {
    ADMOB,
    FIREBASE,
    FIRST_OPEN,
    INSTALL,
    SESSION,
    SESSION_START,
    USER;

    // At most 25 cached events are uploaded at once
    private fun getCaches(): ArrayList<SnTbaCache> {
        checkOverTimeCaches()
        val results = ArrayList<SnTbaCache>()
        val caches = getAllCaches()
        // With 40 stored, the first 25 appended go now and the other 15 wait for a later round.
        results.addAll(if (caches.size > 25) caches.subList(0, 25) else caches)
        return results
    }

    private fun getAllCaches(): ArrayList<SnTbaCache> {
        // With nothing stored, getTbaCaches returns its default, which is read as no caches.
        if (getTbaCaches().isEmpty()) {
            val empty = ArrayList<SnTbaCache>()
            return empty
        } else {
            val list = ArrayList<SnTbaCache>()
            val json = getTbaCaches()
            // Parses the Gson form written by putCaches; malformed JSON throws JSONException.
            val jsonArray = JSONArray(json)
            for (i in 0 until jsonArray.length()) {
                val info = jsonArray.getJSONObject(i)
                val content = info.getString("content")
                val time = info.getLong("time")
                list.add(SnTbaCache(content, time))
            }
            return list
        }
    }

    @Synchronized
    fun putCaches(caches: ArrayList<SnTbaCache>) {
        // This is a read-modify-write of the whole list, so @Synchronized on the constant keeps
        // concurrent appends to this channel from overwriting each other.
        val currentCaches = ArrayList<SnTbaCache>()
        currentCaches.addAll(getAllCaches())
        currentCaches.addAll(caches)
        val json = Gson().toJson(currentCaches)
        setTbaCaches(json)
    }

    // Keeps only caches younger than 3 days
    @Synchronized
    private fun checkOverTimeCaches() {
        val currentCaches = ArrayList<SnTbaCache>()
        val caches = getAllCaches()
        val currentTime = System.currentTimeMillis()
        for (cache in caches) {
            // Integer division by milliseconds per day: 2.9 days gives 2 and is kept, 3.0 gives 3
            // and is dropped. abs makes future timestamps age too.
            val timeoutDay = abs(currentTime - cache.time) / (1000 * 60 * 60 * 24)
            if (timeoutDay < 3) {
                currentCaches.add(cache)
            }
        }
        // Storage is rewritten only when something expired.
        if (currentCaches.size != caches.size) {
            val json = Gson().toJson(currentCaches)
            setTbaCaches(json)
        }
    }

    // Removes the given caches (matched by time) from the stored ones
    @Synchronized
    private fun checkSameTimeCaches(sameCaches: ArrayList<SnTbaCache>) {
        val currentCaches = ArrayList<SnTbaCache>()
        val caches = getAllCaches()
        for (cache in caches) {
            var isContain = false
            for (info in sameCaches) {
                // Matching is by timestamp alone, so any stored entry with the same millisecond as
                // a sent one is removed too.
                if (cache.time == info.time) {
                    isContain = true
                }
            }
            if (!isContain) {
                currentCaches.add(cache)
            }
        }
        val json = Gson().toJson(currentCaches)
        setTbaCaches(json)
    }

    /**
     * Once started, every path reschedules another round after timeCache on GlobalScope.
     */
    fun checkCache() {
        val caches = getCaches()
        if (caches.size == 0) {
            GlobalScope.launch {
                delay(timeCache)
                checkCache()
            }
            return
        }

        val array = JSONArray()
        for (info in caches) {
            // Each content is JSON object text, parsed so the batch is an array of objects rather
            // than strings.
            array.put(JSONObject(info.content))
        }

        // Removing the batch before sending keeps the next round from resending it while the
        // request is in flight.
        checkSameTimeCaches(caches)

        TbaUploader.postUpload(name, array.toString(), object : Callback {

            override fun onFailure(call: Call, exception: IOException) {
                GlobalScope.launch {
                    // Re-appended with the original times, so these entries still expire under the
                    // three-day rule.
                    putCaches(caches)
                    delay(timeCache)
                    checkCache()
                }
            }

            // Any response, even a non-200 one, counts as delivered, and the batch is not
            // restored.
            override fun onResponse(call: Call, response: Response) {
                GlobalScope.launch {
                    delay(timeCache)
                    checkCache()
                }
            }
        })
    }

    /**
     * first marks the initial attempt; only a failure with first false is cached.
     */
    fun uploadData(json: JsonObject, first: Boolean) {
        val text = json.toString()
        TbaUploader.postUpload(name, text, object : Callback {

            override fun onFailure(call: Call, exception: IOException) {
                GlobalScope.launch {
                    if (!first) {
                        val array = ArrayList<SnTbaCache>()
                        array.add(SnTbaCache(text, System.currentTimeMillis()))
                        putCaches(array)
                        if (this@SnTbaPosition == FIRST_OPEN) {
                            // For FIRST_OPEN, the flag is also cleared once the failed event has
                            // been cached.
                            SnApp.mmkv.putBoolean("sn_tba_first_upload", false)
                        }
                    } else {
                        delay(timeTry)
                        uploadData(json, false)
                    }
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // Other status codes neither cache nor retry the event.
                if (response.code == 200) {
                    if (this@SnTbaPosition == FIRST_OPEN) {
                        SnApp.mmkv.putBoolean("sn_tba_first_upload", false)
                    }
                }
            }
        })
    }

    fun getTbaCaches(): String {
        // The !! relies on the non-null default.
        return SnApp.mmkv.getString("sn_tba_cache_$name", "")!!
    }

    fun setTbaCaches(string: String) {
        SnApp.mmkv.putString("sn_tba_cache_$name", string)
    }

    companion object {
        /**
         * Cache rounds run 65 seconds apart; the single retry waits 10 seconds.
         */
        const val timeCache = 65 * 1000L
        const val timeTry = 10 * 1000L
    }

}
