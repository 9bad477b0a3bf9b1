/*
 * Shows a localized tip as a long toast, then disconnects the VPN, finishes activities and ends
 * the process.
 */
package com.cyrerex.siliconapp.app

import android.widget.Toast
import com.slicionvpn.vitality.app.R
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import vpn.SnVpnManager

suspend fun CoroutineScope.chinaUserExitJob() {
    launch(Dispatchers.Main) {
        Toast.makeText(
            SnApp.Globals.getApp(),
            SnApp.Globals.getApp().resources.getString(R.string.china_tip_txt),
            Toast.LENGTH_LONG
        ).show()
    }

    // The toast runs in a child coroutine, so this pause gives it time to appear before
    // exitProcess ends everything.
    delay(3_000)

    SnVpnManager.disconnect(true)
    SnVpnManager.finishActivities(true)

    exitProcess(0)
}
