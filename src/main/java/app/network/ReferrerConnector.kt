package app.network

import android.os.Build
import android.webkit.WebSettings
import app.analytics.AnalyticsLogger
import app.tba.TbaUploader
import com.android.installreferrer.api.InstallReferrerClient
import com.cyrerex.siliconapp.app.ReferrerHolder
import com.cyrerex.siliconapp.app.SnApp
import com.cyrerex.siliconapp.mode.SnTbaPosition
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/** 引荐读取器 */
internal class ReferrerConnector {
	/** 引荐读取器,未关闭重启重新连接 */
	suspend fun connect() {
		// 超时中止引荐连接
		withTimeoutOrNull(15000) {
			// Connecting and uploading must finish within 15 s. A timeout leaves "sn_referrer_end"
			// unset, so the retry below runs.
			ReferrerResultUploader().run()
		}
		// 是否已读取成功,成功关闭读取
		val referrerReaded = SnApp.mmkv.getBoolean("sn_referrer_end", false)
		if (referrerReaded) {
			return
		}
		// 不成功5s后重新启动新协程连接
		delay(5000)
		var stat = ReferrerHolder.referrerStatus
		// This counter is shared with SetDataWorker, so the two places together allow at most four
		// relaunches. Past that the last client is closed.
		if (stat > 3) {
			ReferrerHolder.referrerClient.endConnection()
		} else {
			stat++
			ReferrerHolder.referrerStatus = stat
			GlobalScope.launch {
				ReferrerConnector().connect()
			}
		}
	}

	/** 引荐读取器成功调用 */
	class ReferrerResultUploader {
		suspend fun run() {
			// 是否连接成功
			val conn = suspendCancellableCoroutine<Boolean> {
				val client = InstallReferrerClient.newBuilder(SnApp.app).build()
				// Stored before connecting, so the catch block and the upload below act on this
				// same client.
				ReferrerHolder.referrerClient = client
				// 建立新连接
				try {
					client.startConnection(InstallReferrerListener(it))
				} catch (e: Exception) {
					ReferrerHolder.referrerClient.endConnection()
					it.resume(false) { _ -> }
				}
			}
			// The done flag is written before the referrer details are read. If reading throws, no
			// retry follows.
			if (conn) {
				// 标记引荐读取完成
				SnApp.mmkv.putBoolean("sn_referrer_end", true)
				// 获取商店utm
				val utmSource = ReferrerHolder.referrerClient.installReferrer.installReferrer
				// 构建引荐数据
				val snTbaPosition = SnTbaPosition.INSTALL
				val temp = ReferrerHolder.referrerClient.installReferrer
				val tbaobj = TbaUploader.buildPayload(System.currentTimeMillis())
				tbaobj.addProperty("emanuel", "dual")
				tbaobj.addProperty("epigraph", "build/${Build.ID}")
				tbaobj.addProperty("pension", temp.installReferrer)
				tbaobj.addProperty("caramel", temp.installVersion)
				tbaobj.addProperty("guile", WebSettings.getDefaultUserAgent((SnApp.app)))
				tbaobj.addProperty("green", SnApp.mmkv.getString("sn_google_limit", "")!!)
				tbaobj.addProperty("invert", temp.referrerClickTimestampSeconds)
				tbaobj.addProperty("attach", temp.installBeginTimestampSeconds)
				tbaobj.addProperty("weigh", temp.referrerClickTimestampServerSeconds)
				tbaobj.addProperty("soiree", temp.installBeginTimestampServerSeconds)
				// The first install and last update times of this app.
				tbaobj.addProperty("harcourt",
					SnApp.app.packageManager.getPackageInfo(SnApp.app.packageName, 0).firstInstallTime)
				tbaobj.addProperty("jingle",
					SnApp.app.packageManager.getPackageInfo(SnApp.app.packageName, 0).lastUpdateTime)
				tbaobj.addProperty("use", temp.googlePlayInstantParam)
				// 上传引荐数据
				snTbaPosition.uploadData(tbaobj, true)
				// 读取用户商店广告来源
				val partner = if (utmSource.contains("gclid") || utmSource.contains("not%20set") || utmSource.contains("youtubeads")) {
					SnApp.mmkv.putBoolean("sn_referrer_mode", true)
					// 是谷歌广告
					"a"
				} else if (utmSource.contains("adjust")) {
					SnApp.mmkv.putBoolean("sn_referrer_mode", true)
					// 是Adjust广告
					"g"
				} else if (utmSource.contains("fb4a")) {
					SnApp.mmkv.putBoolean("sn_referrer_mode", true)
					// 是FaceBook广告 , Instagram广告
					"b"
				} else if (utmSource.contains("not set")) {
					SnApp.mmkv.putBoolean("sn_referrer_mode", true)
					"h"
				} else if (utmSource.contains("bytedance")) {
					// 是字节跳动的广告
					"c"
				} else if (utmSource.contains("organic")) {
					// 自然量
					"d"
				} else if (utmSource.isEmpty()) {
					// 提交来源为空
					"f"
				} else {
					// 其他未分类广告
					"e"
				}
				// 储存流量投放位置
				SnApp.mmkv.putString("sn_device_place", partner)
				// 标记
				AnalyticsLogger.setUserProperty("sil_place", partner)
				// 关闭安装引荐连接
				ReferrerHolder.referrerClient.endConnection()
			}
		}
	}
}
