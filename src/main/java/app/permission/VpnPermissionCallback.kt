/*
 * Connects from the home screen only when the permission dialog returns RESULT_OK; a cancel or any
 * other result code leaves the screen as it was.
 */
package app.permission

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.cyrerex.siliconapp.activitys.SnHomeActivity

/** Once the VPN permission is granted, the home screen connects. */
class VpnPermissionCallback(private val activity: SnHomeActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.connect()
        }
    }
}
