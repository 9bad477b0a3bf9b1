/*
 * Builds a JSON event payload of region, app and device details, and posts JSON strings over HTTP.
 * buildPayload fills two top-level fields plus a nested "sold" object, and callers add their own
 * event fields to the returned object. postUpload sends a body asynchronously and reports only
 * through the given callback.
 */
package app.tba

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.JsonObject
import com.cyrerex.siliconapp.app.SnApp
import net.HttpLogger
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import region.RegionInfo
import java.util.Calendar
import java.util.Locale
import java.util.UUID

object TbaUploader {
    @JvmStatic
    fun buildPayload(firstOpenTime: Long): JsonObject = JsonObject().apply {
        // APP PART
        val countryCode = RegionInfo.country().ifEmpty { Locale.getDefault().country }
        // When RegionInfo returns an empty country, the default locale's country is used instead.
        addProperty("danish&sil_user", countryCode)
        addProperty(
            "danish&sil_place",
            SnApp.mmkv.getString("sn_device_place", "")!!.ifEmpty {
                if (SnApp.mmkv.getBoolean("sn_referrer_mode", false)) "b" else "d"
            },
        )

        // BEGIN JSON
        add("sold", JsonObject().apply {
            addProperty("triplett", Build.BRAND)
            addProperty("concert", "1.3.0")
            addProperty("grouchy", DeviceInfo.deviceId())
            // The caller supplies this time, and FirstOpenUploadAction passes the current time on
            // each send.
            addProperty("unkempt", firstOpenTime)
            addProperty("summitry", Build.VERSION.RELEASE)
            addProperty("martinez", Locale.getDefault().country)
            addProperty("among", Build.BRAND)
            val telMng = SnApp.app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            addProperty("climax", telMng.simOperator)
            addProperty("peach", Build.MODEL)
            addProperty("lebesgue", DeviceInfo.androidId())
            addProperty("drizzly", Locale.getDefault().language + "_" + Locale.getDefault().country)
            addProperty("barrow", SnApp.app.packageName)
            addProperty("majorca", DeviceInfo.advertisingId())
            // Integer division of the raw zone offset in milliseconds keeps whole hours only, so
            // 19800000 ms gives 5, and daylight saving is not included.
            addProperty("youll", Calendar.getInstance(Locale.getDefault()).get(Calendar.ZONE_OFFSET) / 3600000)
            addProperty("puberty", Build.VERSION.SDK_INT)
            // A new random value is made for each payload, so repeated sends never share it.
            addProperty("encore", UUID.randomUUID().toString())
            addProperty("ella", DeviceInfo.systemName())
            addProperty("bissau", "schist")
        })
    }

    fun postUpload(name: String, content: String, callback: Callback) {
        val request = Request.Builder().url("https://tba.app.example/solicit/postman/paternal").method("POST", content.toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())).build()

        // A new client is built on every call, and BODY-level logging passes full request and
        // response bodies to HttpLogger.
        val client = OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor(HttpLogger()).apply { level = HttpLoggingInterceptor.Level.BODY })
            .build()
        // The call runs asynchronously, so results and failures reach only the callback.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), callback)
    }
}
