package app.tba

import com.cyrerex.siliconapp.mode.SnTbaPosition
import kotlinx.coroutines.delay

class FirstOpenUploadAction {

    // Sends the first-open event six times, ten seconds apart.
    suspend fun upload() {
        repeat(6) {
            // Each pass stamps the current time as first-open time, so the payloads differ.
            TbaUploader.buildPayload(System.currentTimeMillis()).run {
                addProperty("emanuel", "first_open")
                SnTbaPosition.FIRST_OPEN.uploadData(this, true)
            }
            delay(10000)
        }
    }

}
