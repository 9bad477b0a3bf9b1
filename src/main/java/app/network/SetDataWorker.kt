package app.network

import app.analytics.AnalyticsLogger
import app.tba.DeviceInfo
import app.tba.FirstOpenUploadAction
import app.vpnpool.VpnPoolManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.cyrerex.siliconapp.app.ReferrerHolder
import com.cyrerex.siliconapp.app.SnApp
import com.cyrerex.siliconapp.mode.SnTbaPosition
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class SetDataWorker {
	/** 设置启动数据 */
	suspend fun run() {
		// 读取google id
		if (DeviceInfo.googleId.isEmpty()) {
			// The lookup blocks and may throw. Any failure stores an empty string, so this runs
			// again on a later call while the stored id stays empty.
			val id = suspendCancellableCoroutine<String> { continuation ->
				val result = try {
					AdvertisingIdClient.getAdvertisingIdInfo(
						SnApp.app
					).id ?: ""
				} catch (e: Throwable) {
					""
				}
				continuation.resume(result)
			}
			SnApp.mmkv.putString("sn_tba_google_id", id)
		}
		// 读取google限制广告追踪状态
		val sharedPreferenceG = SnApp.mmkv
		val tLimit = sharedPreferenceG.getString("sn_google_limit", "")!!
		// An empty value means not read yet. Once "cantle" or "omitted" is stored, the lookup is
		// skipped for good. Errors store "omitted".
		if (tLimit.isEmpty()) {
			val str = suspendCoroutine<String> { continuation ->
				try {
					val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(SnApp.app)

					continuation.resume(if (adInfo.isLimitAdTrackingEnabled) "cantle" else "omitted")
				} catch (e: Exception) {
					continuation.resume("omitted")
				}
			}

			sharedPreferenceG.putString("sn_google_limit", str)
		}
		// 判断是否需要发送首开数据
		val firstUpload = SnApp.mmkv.getBoolean("sn_tba_first_upload", true)
		if (firstUpload) {
			// Launched without waiting, so the cache checks and referrer setup below are not held
			// up by the first-open upload.
			GlobalScope.launch {
				FirstOpenUploadAction().upload()
			}
		}
		// 检查各埋点缓存
		SnTbaPosition.ADMOB.checkCache()
		SnTbaPosition.FIRST_OPEN.checkCache()
		SnTbaPosition.FIREBASE.checkCache()
		SnTbaPosition.SESSION.checkCache()
		SnTbaPosition.SESSION_START.checkCache()
		SnTbaPosition.USER.checkCache()
		SnTbaPosition.INSTALL.checkCache()
		// 是否连接过商店引荐 , 没连接过就去连接
		if (!SnApp.mmkv.getBoolean("sn_referrer_end", false)) {
			var stat = ReferrerHolder.referrerStatus
			// The status counter limits relaunches: a connect is started only while it is 0 to 3,
			// each raising it by one. Above 3 the client is closed instead.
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
		// 是否是新用户
		val firstApp = AnalyticsLogger.getDeviceCountry()
		// Runs only while no country is stored.
		if (firstApp.isEmpty()) {
			// 获取国家码
			val strf = Locale.getDefault().country
			SnApp.mmkv.putString("device_country", strf)
			// 标记用户
			AnalyticsLogger.setUserProperty("sil_user", AnalyticsLogger.getDeviceCountry())
			// 上传新用户事件
			AnalyticsLogger.logEvent(null, "sil_firstAPP")
		}
		VpnPoolManager.refreshPool()
	}
}
