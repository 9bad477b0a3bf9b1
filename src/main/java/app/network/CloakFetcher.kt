package app.network

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.cyrerex.siliconapp.app.SnCloakHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/** 斗篷状态侦测 */
internal class CloakFetcher {
	/** 开始侦测,失败时启动新协程重试 */
	suspend fun fetch() {
		// A timeout leaves the holder null, and null counts as a failure below.
		val holder = Ref.ObjectRef<String?>()
		// 超时中止
		withTimeoutOrNull(12000) {
			CloakRequest(holder).run()
		}
		// 得到结果
		val resultStr = holder.element
		if (resultStr != null && resultStr.isNotEmpty()) {
			// 正确接收
			SnCloakHelper.applyCloakMode(resultStr)
		} else {
			// 接收失败 , 重新启动
			val blinkCount = SnCloakHelper.cloakState
			// At most four retries, with cloakState going from 0 to 3. After that an empty mode is
			// applied.
			if (blinkCount < 4) {
				SnCloakHelper.cloakState = blinkCount + 1
				// Any earlier job is cancelled before the new one replaces it.
				SnCloakHelper.cloakJob?.cancel()
				SnCloakHelper.cloakJob = GlobalScope.launch {
					CloakFetcher().fetch()
				}
			} else {
				SnCloakHelper.applyCloakMode("")
			}
		}
	}

	class CloakRequest(private val holder: Ref.ObjectRef<String?>) {
		suspend fun run() {
			// 挂起当前链,获得回调结果后恢复
			val resultstr = suspendCancellableCoroutine<String?> { continuation ->
				try {
					// bambi/hotfoot
					val client = OkHttpClient()
					val url =
						"https://cloak.example/flamingo/bambi/hotfoot" + SnCloakHelper.buildQueryString()
					val request = Request.Builder()
						.url(url)
						.get()
						.build()
					val call = client.newCall(request)
					FirebasePerfOkHttpClient.enqueue(
						call, HttpStringCallback(continuation)
					)
				} catch (e: Exception) {
					// Errors while building or enqueueing the request resume with null.
					continuation.resume(null) { _ -> }
				}
			}
			holder.element = resultstr
		}
	}
}
