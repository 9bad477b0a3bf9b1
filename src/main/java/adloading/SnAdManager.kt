/*
 * Loads, caches and shows ads for fixed screen positions, and reports ad revenue once it adds up.
 * loadAd parses a Base64 JSON config from Firebase Remote Config, or a built-in fallback, into
 * adList. It then tries that position's units from highest adLevel down in a background coroutine
 * and stops at the first unit that loads, adding it to the position's ads. showAd checks the
 * position, the daily limits and the activity state, then shows an app-open or interstitial ad
 * full screen or fills a native layout, and starts a reload after a native show. Both
 * isAdLimitReached and the native setup read adList, so loadAd must run before showAd or it
 * throws.
 */
package adloading

import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import adrevenue.InterAdDataFiller
import app.tba.DeviceInfo
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import prefs.getTotalAdValue
import prefs.setTotalAdValue

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.gson.Gson
import com.cyrerex.siliconapp.app.SnApp
import com.cyrerex.siliconapp.mode.SnAdCache
import com.cyrerex.siliconapp.mode.SnAdData
import com.cyrerex.siliconapp.mode.SnAdList
import com.cyrerex.siliconapp.mode.SnAdPosition
import com.slicionvpn.vitality.app.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import java.math.BigDecimal
import java.nio.charset.Charset
import java.util.Currency

object SnAdManager {
    /**
     * Replaced on every loadAd call, and set to a default SnAdList when decoding or parsing fails;
     * reading it before the first loadAd throws UninitializedPropertyAccessException.
     */
    lateinit var adList: SnAdList

    @JvmStatic
    fun recordAdValue(adValue: AdValue, position: SnAdPosition) {
        // valueMicros is in millionths of the currency unit, so 2500 micros becomes 0.0025.
        val money = adValue.valueMicros.toDouble() / 1000000
        log(position.showedName + " ad money:" + money)
        // The running total is kept in mmkv across calls; for example, a stored 0.008 plus 0.0025
        // gives 0.0105, which reaches the 0.01 threshold, is reported, and is reset to 0.
        var all = SnApp.mmkv.getTotalAdValue() + money

        if (all >= 0.01) {
            log("ad values all:$all，goto upload facebook")
            val facebookLogger = AppEventsLogger.newLogger(SnApp.app)
            val bigDecimal = BigDecimal(all)
            val currency = Currency.getInstance(adValue.currencyCode)
            // The whole accumulated sum is sent as one purchase in the currency of this call's
            // AdValue; earlier amounts were added without looking at their currency codes.
            facebookLogger.logPurchase(bigDecimal, currency)
            all = 0.0
        } else {
            log("ad values all:$all")
            all = SnApp.mmkv.getTotalAdValue() + money
        }
        // Stores 0 after a report, otherwise the stored total plus this money.
        saveTotalAdValue(all)
    }

    /**
     * 检查今日广告展示/点击次数是否超过限制
     * 返回 true 表示已超过限制
     */
    @JvmStatic
    fun isAdLimitReached(): Boolean {
        // Returns true when either daily counter has reached its limit; the show count is tested
        // first, so its message wins when both have.
        val msg: String?
        if (getTodayShowCount() >= adList.adShow) {
            msg = "today ad show count exceed ${getTodayShowCount()},limit show"
        } else if (getTodayClickCount() >= adList.adClick) {
            msg = "today ad click count exceed ${getTodayClickCount()},limit show"
        } else {
            return false
        }
        log(msg)
        return true
    }

    @JvmStatic
    fun getTodayClickCount(): Int {
        // Only reads the counter under this key; nothing in this object increments or resets it.
        return SnApp.mmkv.getInt("today_ad_click_count")
    }

    @JvmStatic
    fun getTodayShowCount(): Int {
        return SnApp.mmkv.getInt("today_ad_show_count")
    }

    fun saveTotalAdValue(value: Double) {
        SnApp.mmkv.setTotalAdValue(value)
    }

    /**
     * && binds tighter than ||, so LOADING, RESULT and CONNECT always pass, while HOME passes only
     * when sn_referrer_mode is true and sn_cloak_mode is true (which is its default when absent).
     */
    fun isPositionAllowed(adPosition: SnAdPosition): Boolean {
        return adPosition == SnAdPosition.LOADING || adPosition == SnAdPosition.RESULT ||
                adPosition == SnAdPosition.CONNECT || SnApp.mmkv.getBoolean("sn_referrer_mode", false) &&
                SnApp.mmkv.getBoolean("sn_cloak_mode", true)
    }

    @JvmStatic
    fun loadAd(adPosition: SnAdPosition): Job? {
        // The config is reparsed on every call, so a Remote Config change takes effect at the next
        // loadAd for any position.
        runCatching {
            val gson = Gson()
            val adJsonText = FirebaseRemoteConfig.getInstance().getString("sn_ad")
            // An empty remote value falls back to the built-in encoded config.
            val adJsonStr =
                if (TextUtils.isEmpty(adJsonText)) "ewogICAgImFkQ2xpY2siOiAxMCwKICAgICJhZFNob3ciOiAzMCwKICAgICJuYXRpdmVDbGljayI6ZmFsc2UsCiAgICAiYWRMb2FkaW5nIjogWwogICAgICAgIHsKICAgICAgICAgICAgImFkSWQiOiAiY2EtYXBwLXB1Yi04MDMwOTQ1OTc5NTA5NzAwLzk2NTI2MTM3OTgiLAogICAgICAgICAgICAiYWRUeXBlIjoib3BlbiIsCiAgICAgICAgICAgICJhZExldmVsIjogMQogICAgICAgIH0KICAgIF0sCiAgICJhZEhvbWUiOiBbCiAgICAgICAgewogICAgICAgICAgICAiYWRJZCI6ICJjYS1hcHAtcHViLTgwMzA5NDU5Nzk1MDk3MDAvOTgzNjU0MjA4NiIsCiAgICAgICAgICAgICJhZFR5cGUiOiJuYXRpdmUiLAogICAgICAgICAgICAiYWRMZXZlbCI6IDEKICAgICAgICB9CiAgICBdLAogICAiYWRSZXN1bHQiOiBbCiAgICAgICAgewogICAgICAgICAgICAiYWRJZCI6ICJjYS1hcHAtcHViLTgwMzA5NDU5Nzk1MDk3MDAvMTY0MDcwNDkwNyIsCiAgICAgICAgICAgICJhZFR5cGUiOiJuYXRpdmUiLAogICAgICAgICAgICAiYWRMZXZlbCI6IDEKICAgICAgICB9CiAgICBdLAogICAiYWRDb25uZWN0IjogWwogICAgICAgIHsKICAgICAgICAgICAgImFkSWQiOiAiY2EtYXBwLXB1Yi04MDMwOTQ1OTc5NTA5NzAwLzk0MzE1NjUwMTIiLAogICAgICAgICAgICAiYWRUeXBlIjoiaW50ZXJzIiwKICAgICAgICAgICAgImFkTGV2ZWwiOiAxCiAgICAgICAgfQogICAgXQp9" else adJsonText
            // A decode failure yields an empty string; Gson returns null for it, and assigning
            // null to the non-null SnAdList throws inside runCatching, so onFailure installs the
            // default list.
            val base = try {
                String(Base64.decode(adJsonStr.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT), Charsets.UTF_8)
            } catch (e: Exception) {
                ""
            }
            val loadAdList: SnAdList = gson.fromJson(base, SnAdList::class.java)
            adList = loadAdList
        }.onFailure {
            adList = SnAdList()
        }

        //正在请求中或有缓存
        val s = adPosition.job
        val ads = adPosition.ads

        if (!isPositionAllowed(adPosition)) {
            return null
        }

        if (isAdLimitReached()) {
            return null
        }

        // A load still running is returned, so callers share it instead of starting a second one
        // for the same position.
        if (s?.isActive == true) {
            return s
        }

        // Loads only when the position has no cached ad; one cached ad is enough.
        if (ads.isNotEmpty()) {
            log("${adPosition.name} have cache,no need to load")
            return null
        }

        // Covers all four positions, so every position maps to its own list in adList.
        val loadAd = when (adPosition) {
            SnAdPosition.LOADING -> adList.adLoading
            SnAdPosition.HOME -> adList.adHome
            SnAdPosition.RESULT -> adList.adResult
            SnAdPosition.CONNECT -> adList.adConnect
        }

        if (loadAd.isEmpty()) {
            log("${adPosition.name} no ad config")
            return null
        }
        // Sorts by adLevel in descending order, so levels 1, 3, 2 become 3, 2, 1; sortedWith is
        // stable, so equal levels keep their config order.
        val sorted: List<SnAdData> =
            loadAd.sortedWith { data1: SnAdData, data2: SnAdData -> compareValues(data2.adLevel, data1.adLevel) }
        // Rewrites the list inside adList in place, and the coroutine below iterates this sorted
        // list.
        loadAd.clear()
        loadAd.addAll(sorted)


        // Runs outside any lifecycle; each iteration suspends until the loader resumes the
        // continuation with a cache or null, so the units are tried one at a time.
        val job = GlobalScope.launch {
            //按等级加载对列表广告配置加载
            for (index in 0 until loadAd.size) {
                val adInfo = loadAd[index]
                // Stamps the current DeviceInfo value on the entry before each attempt.
                adInfo.gravy = DeviceInfo.currentGravy()
                log("${adPosition.name} load ${adInfo.adId}")
                val adCache: SnAdCache? = when (adInfo.adType) {
                    "open" -> {
                        // App-open and interstitial loads are started on the main thread; the
                        // matching loader resumes the continuation.
                        suspendCancellableCoroutine {
                            GlobalScope.launch(Dispatchers.Main) {
                                loadOpenAd(adInfo, it)
                            }
                        }
                    }
                    "inters" -> {
                        suspendCancellableCoroutine {
                            GlobalScope.launch(Dispatchers.Main) {
                                loadInterAd(adInfo, it)
                            }
                        }
                    }
                    "native" -> {
                        // The native load starts from the coroutine's own thread, and both
                        // listeners receive the same continuation and entry.
                        suspendCancellableCoroutine {
                            AdLoader.Builder(SnApp.app, adInfo.adId)
                                .forNativeAd(NativeAdListener(it, adInfo))
                                .withAdListener(BannerAdCallback(it, adInfo, adPosition))
                                .build()
                                .loadAd(AdRequest.Builder().build())
                        }
                    }
                    else -> {
                        // An unknown adType counts as a failure, and the loop moves on to the next
                        // entry.
                        null
                    }
                }

                // Success needs both the flag and a non-null ad; anything else falls through to
                // the next configured unit.
                if (adCache?.success == true && adCache.ad != null) {
                    log(adPosition.name + " " + adInfo.adId + " this load success")
                    ads.add(adCache)
                    // At most one ad is added per job, the one with the highest level that loaded.
                    break //加载成功后不再尝试后续配置
                } else {
                    log(adPosition.name + " " + adInfo.adId + " this load fail")
                }
            }
            log(adPosition.name + " this load end")
        }
        // Stored so that the isActive check above sees this job on later calls.
        adPosition.job = job
        return job
    }

    fun showAd(
        adPosition: SnAdPosition?,
        ac: ComponentActivity,
        mediaView: FrameLayout?,
        onResult: () -> Unit,
    ) {
        // A null position just continues the caller's flow.
        if (adPosition == null) {
            onResult.invoke();
        } else {
            // Unlike isPositionAllowed, this gate lists LOADING, RESULT and a showedName of
            // VPN_RESULT_BACK; any other position, CONNECT included, passes only when both mmkv
            // flags are true.
            val adCache: SnAdCache?
            if (!(adPosition == SnAdPosition.LOADING || adPosition == SnAdPosition.RESULT ||
                        adPosition.showedName == "VPN_RESULT_BACK" ||
                        SnApp.mmkv.getBoolean("sn_referrer_mode", false) &&
                        SnApp.mmkv.getBoolean("sn_cloak_mode", true))
            ) {
                mediaView?.removeAllViews()
                onResult.invoke()
                return
            }

            if (isAdLimitReached()) {
                mediaView?.removeAllViews()
                onResult.invoke()
                return
            }

            // Full-screen shows need a resumed activity; here the container is left as it is.
            if (!ac.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                onResult.invoke()
                return
            }

            when (adPosition) {
                SnAdPosition.LOADING -> {
                    // The position's cache must hold an AppOpenAd; if it does not, the caller
                    // continues at once.
                    adCache = adPosition.ad
                    if (adCache?.ad == null || adCache.ad !is AppOpenAd) {
                        onResult.invoke()
                        return
                    }

                    val ad = adCache.ad as AppOpenAd
                    // onResult is handed to the content callback and not called here, so the
                    // caller continues only when that callback runs.
                    ad.setFullScreenContentCallback(
                        OpenFragmentCallback(
                            adPosition, adCache,
                            onResult
                        )
                    )
                    ad.setOnPaidEventListener(AdDataFiller(adPosition, adCache, ad))

                    // The start is counted before show() is called.
                    adPosition.addStart()
                    ad.show(ac)
                }
                SnAdPosition.CONNECT -> {
                    adCache = adPosition.ad
                    if (adCache?.ad == null || adCache.ad !is InterstitialAd) {
                        onResult.invoke()
                        return
                    }

                    val ad = adCache.ad as InterstitialAd
                    // Same flow as the app-open case, with revenue going through
                    // InterAdDataFiller.
                    ad.setFullScreenContentCallback(InterFragmentCallback(adPosition, adCache, onResult))
                    ad.setOnPaidEventListener(InterAdDataFiller(adPosition, adCache, ad))

                    adPosition.addStart()
                    ad.show(ac)
                }
                else -> {
                    // showTime is keyed by showedName; with a last show at t, a call at t+9000 ms
                    // is skipped and one at t+12001 ms goes ahead. In this branch onResult is
                    // never invoked.
                    val mBackFillTime = adPosition.showTime[adPosition.showedName]
                    if (mBackFillTime != null && System.currentTimeMillis() - mBackFillTime <= 12000) {
                        // 同一展示位 12 秒内不重复展示
                        log("${adPosition.showedName} 12 seconds no show ad")
                        return
                    }

                    adCache = adPosition.ad
                    // A missing or non-native cache returns without calling onResult.
                    if (adCache?.ad == null || adCache.ad !is NativeAd) {
                        return
                    }

                    val ad = adCache.ad as NativeAd
                    ad.setOnPaidEventListener(TbaAdDataFiller(adPosition, adCache, ad))
                    mediaView?.removeAllViews()
                    // HOME uses the small layout, and RESULT or any other non-full-screen position
                    // uses the big one.
                    val layoutId: Int = if (adPosition == SnAdPosition.HOME) {
                        R.layout.sn_view_ad_small
                    } else {
                        R.layout.sn_view_ad_big
                    }
                    // Inflated without a parent; it is attached to mediaView only after it has
                    // been filled.
                    val adView = ac.layoutInflater.inflate(layoutId, null) as NativeAdView
                    val headlineView = adView.findViewById<TextView>(R.id.text_title)
                    adView.mediaView = adView.findViewById<MediaView>(R.id.media_view)
                    adView.callToActionView = adView.findViewById(R.id.btn_ad)
                    adView.bodyView = adView.findViewById(R.id.text_content)
                    adView.iconView = adView.findViewById(R.id.img_icon)

                    if (adView.mediaView != null) {
                        // nativeClick sets whether the media, icon, headline and body views are
                        // enabled; the call-to-action view is not changed.
                        adView.mediaView!!.isEnabled = adList.nativeClick
                        adView.mediaView?.setMediaContent(ad.mediaContent)
                    }

                    if (ad.callToAction == null) {
                        // INVISIBLE keeps the view's space in the layout, unlike GONE.
                        adView.callToActionView?.visibility = View.INVISIBLE
                    } else {
                        adView.callToActionView?.visibility = View.VISIBLE
                        (adView.callToActionView as TextView).text = ad.callToAction
                    }

                    if (ad.icon == null) {
                        adView.iconView?.visibility = View.INVISIBLE
                    } else {
                        adView.iconView!!.isEnabled = adList.nativeClick
                        (adView.iconView as ImageView).setImageDrawable(
                            ad.icon?.drawable
                        )
                        (adView.iconView as ImageView).visibility = View.VISIBLE
                    }

                    // The headline view is registered with the NativeAdView only when the ad has a
                    // headline.
                    if (ad.headline != null) {
                        headlineView.text = ad.headline
                        adView.headlineView = headlineView
                        adView.headlineView!!.isEnabled = adList.nativeClick
                    }

                    if (ad.body == null) {
                        adView.bodyView?.visibility = View.INVISIBLE
                    } else {
                        adView.bodyView!!.isEnabled = adList.nativeClick
                        adView.bodyView?.visibility = View.VISIBLE
                        (adView.bodyView as TextView).text = ad.body
                    }

                    // Binds the ad after all asset views are registered.
                    adView.setNativeAd(ad)
                    adPosition.addStart()
                    mediaView?.addView(adView)

                    // A show is counted only after the view is attached, while the start was
                    // counted just before.
                    adPosition.addShow()
                    log("${adPosition.name} goto load ad")
                    // Drops the shown cache from adCaches and then calls loadAd, which only starts
                    // a load when the position's ads list is empty.
                    adPosition.adCaches.remove(adCache)
                    // The returned job is not awaited; the reload runs in the background.
                    loadAd(adPosition)

                    return
                }
            }
        }
    }

    /** Starts an app-open load on this scope's thread; the result resumes cont. */
    private fun CoroutineScope.loadOpenAd(adInfo: SnAdData, cont: CancellableContinuation<SnAdCache?>) {
        OpenAdLoader(adInfo, cont, null).invoke(this, null)
    }

    /** Starts an interstitial load on this scope's thread; the result resumes cont. */
    private fun CoroutineScope.loadInterAd(adInfo: SnAdData, cont: CancellableContinuation<SnAdCache?>) {
        InterAdLoader(adInfo, cont, null).invoke(this, null)
    }

    // 空实现：消息不输出
    private fun log(msg: String) {
    }
}
