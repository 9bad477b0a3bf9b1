/*
 * Each HTTP log line goes to logcat at debug level under the TbaUploader tag.
 */
package net

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

/** Writes the event uploads' HTTP log to logcat. */
class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Log.d("TbaUploader", message)
    }
}
