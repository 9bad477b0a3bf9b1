/*
 * Formats a count of seconds into the home screen's time text.
 */
package ui

import com.cyrerex.siliconapp.activitys.SnHomeActivity

/** Shows the connected time as HH:MM:SS, each part zero-padded to width digits. */
class TimerUiUpdate(
    private val seconds: Long,
    private val width: Int,
    private val activity: SnHomeActivity,
) : Runnable {
    override fun run() {
        // 3725 seconds split into 1, 2 and 5, shown as 01:02:05 with width 2; hours never wrap at
        // 24.
        val parts = listOf(seconds / 3600, seconds % 3600 / 60, seconds % 60)
        activity.binding.textTime.text = parts.joinToString(":") { it.toString().padStart(width, '0') }
    }
}
