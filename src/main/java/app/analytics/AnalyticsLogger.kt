/*
 * Builds payloads on the uploader's base payload, stamped with the current time, and queues them:
 * events go to FIREBASE with the bundle nested under the event name, and user properties go to
 * USER.
 */
package app.analytics

import android.os.Bundle
import app.tba.TbaUploader
import com.cyrerex.siliconapp.app.SnApp
import com.cyrerex.siliconapp.mode.SnTbaPosition
import com.google.gson.JsonObject

/** App events and user properties, uploaded through the FIREBASE and USER event queues. */
object AnalyticsLogger {
    @JvmStatic
    fun logEvent(bundle: Bundle?, name: String) {
        val payload = TbaUploader.buildPayload(System.currentTimeMillis())
        payload.addProperty("emanuel", name)
        val params = JsonObject()
        // A null bundle leaves params empty; each value is sent as its string form, and a null
        // value is sent as JSON null.
        bundle?.keySet()?.forEach { params.addProperty(it, bundle.get(it)?.toString()) }
        payload.add(name, params)
        SnTbaPosition.FIREBASE.uploadData(payload, true)
    }

    @JvmStatic
    fun setUserProperty(name: String, value: String) {
        val payload = TbaUploader.buildPayload(System.currentTimeMillis())
        payload.addProperty("emanuel", "user")
        payload.addProperty("danish&$name", value)
        SnTbaPosition.USER.uploadData(payload, true)
    }

    @JvmStatic
    fun getDeviceCountry(): String = SnApp.mmkv.getString("device_country", "") ?: ""
}
