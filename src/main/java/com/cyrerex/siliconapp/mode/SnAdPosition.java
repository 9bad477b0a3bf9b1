/*
 * Defines four ad placements, and each enum constant keeps its own cache list, show-time map, job
 * and current showedName. Because the constants are process-wide singletons, this state is shared
 * by every caller of a placement. getAd drops cached ads older than 3,000,000 ms, which is 50
 * minutes, and returns the first ad left, or null when SnAdManager reports the daily limit or none
 * remain. addShow and addClick raise the daily counters in MMKV. addShow and addStart log
 * analytics events chosen by placement, showedName and SnVpnManager.vpnState.
 */
package com.cyrerex.siliconapp.mode;

import kotlinx.coroutines.Job;

import adloading.SnAdManager;

import app.analytics.AnalyticsLogger;

import com.cyrerex.siliconapp.app.SnApp;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.runtime.Intrinsics;

import vpn.SnVpnManager;

public enum SnAdPosition {
    LOADING,
    HOME,
    RESULT,
    CONNECT;
    
    
    public static final Companion Companion = new Companion(null);

    /**
     * 3,000,000 ms is 50 minutes; checkOverTimeAd uses a literal with the same value.
     */
    public static final long time = 3000000;
    /**
     * These names are candidates for showedName; addStart and addShow check vpn_result_back in the
     * CONNECT branch.
     */
    public static final String vpn_connected = "VPN_CONNECT";
    public static final String vpn_disconnected = "VPN_DISCONNECT";
    public static final String vpn_result_back = "VPN_RESULT_BACK";
    public static final String vpn_result_connected = "VPN_RESULT_CONNECT";
    public static final String vpn_result_disconnected = "VPN_RESULT_DISCONNECT";
    private Job job;
    private ArrayList<SnAdCache> adCaches = new ArrayList<>();
    /**
     * Keyed by showedName and holding the time of the latest show, so an earlier show under the
     * same name is overwritten.
     */
    private HashMap<String, Long> showTime = new HashMap<>();
    /**
     * Defaults to the constant's own name, for example "HOME", until setShowedName changes it.
     */
    private String showedName = name();

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final void addClick() {
        SnAdManager.INSTANCE.getClass();
        int todayClickCount = SnAdManager.getTodayClickCount() + 1;
        // The stored count is the current count plus one.
        SnApp.Globals.getMmkv().putInt("today_ad_click_count", todayClickCount);
        // The count is read again after the write, so the message carries the updated total.
        Intrinsics.e("msg", this.showedName + " click ad,today all count:" + SnAdManager.getTodayClickCount());
    }

    public final void addShow() {
        HashMap<String, Long> times = this.showTime;
        // The timestamp is recorded before the counter and event work, under whatever showedName
        // is current.
        times.put(this.showedName, Long.valueOf(System.currentTimeMillis()));
        SnAdManager.INSTANCE.getClass();
        int todayShowCount = SnAdManager.getTodayShowCount() + 1;
        SnApp.Globals.getMmkv().putInt("today_ad_show_count", todayShowCount);
        Intrinsics.e("msg", this.showedName + " show ad,today all count:" + SnAdManager.getTodayShowCount());
        // LOADING logs 1 and HOME logs 2. CONNECT logs 7 for the result-back name, and otherwise 3
        // or 4 depending on vpnState against "CONNECTED". RESULT logs 5 or 6 the same way. The
        // default branch is never reached, since all four constants have cases.
        switch (this) {
            case LOADING:
                AnalyticsLogger.logEvent(null, "sil_success_1");
                return;
            case HOME:
                AnalyticsLogger.logEvent(null, "sil_success_2");
                return;
            case CONNECT:
                if (Intrinsics.a(this.showedName, vpn_result_back)) {
                    AnalyticsLogger.logEvent(null, "sil_success_7");
                } else if (Intrinsics.a(SnVpnManager.vpnState, "CONNECTED")) {
                    AnalyticsLogger.logEvent(null, "sil_success_3");
                } else {
                    AnalyticsLogger.logEvent(null, "sil_success_4");
                }
                return;
            case RESULT:
                if (Intrinsics.a(SnVpnManager.vpnState, "CONNECTED")) {
                    AnalyticsLogger.logEvent(null, "sil_success_5");
                } else {
                    AnalyticsLogger.logEvent(null, "sil_success_6");
                }
                return;
            default:
                return;
        }
    }

    public final void addStart() {
        // Uses the same placement and state branches as addShow, but with sil_start event names.
        switch (this) {
            case LOADING:
                AnalyticsLogger.logEvent(null, "sil_start_1");
                return;
            case HOME:
                AnalyticsLogger.logEvent(null, "sil_start_2");
                return;
            case CONNECT:
                if (Intrinsics.a(this.showedName, vpn_result_back)) {
                    AnalyticsLogger.logEvent(null, "sil_start_7");
                } else if (Intrinsics.a(SnVpnManager.vpnState, "CONNECTED")) {
                    AnalyticsLogger.logEvent(null, "sil_start_3");
                } else {
                    AnalyticsLogger.logEvent(null, "sil_start_4");
                }
                return;
            case RESULT:
                if (Intrinsics.a(SnVpnManager.vpnState, "CONNECTED")) {
                    AnalyticsLogger.logEvent(null, "sil_start_5");
                } else {
                    AnalyticsLogger.logEvent(null, "sil_start_6");
                }
                return;
            default:
                return;
        }
    }

    public final void closeAd() {
        Intrinsics.e("msg", this.showedName + " close ad");
    }

    // Drops cached ads older than the cache lifetime.
    private final void checkOverTimeAd() {
        ArrayList<SnAdCache> fresh = new ArrayList<>();
        for (SnAdCache cache : this.adCaches) {
            // The comparison is strict. An ad cached at time t is kept until t + 2,999,999 ms and
            // dropped at t + 3,000,000.
            if (System.currentTimeMillis() - cache.getCacheTime() < 3000000) {
                fresh.add(cache);
            }
        }
        // Refills the same list object rather than replacing it, so a list already returned by
        // getAdCaches sees the pruning.
        this.adCaches.clear();
        this.adCaches.addAll(fresh);
    }

    public final SnAdCache getAd() {
        SnAdManager.INSTANCE.getClass();
        // The limit check comes before pruning, so at the limit expired ads stay in the cache.
        if (SnAdManager.isAdLimitReached()) {
            return null;
        }
        checkOverTimeAd();
        if (this.adCaches.isEmpty()) {
            Intrinsics.e("msg", this.showedName + " no cache ad");
            return null;
        }
        // Returns the oldest-added ad without removing it, so repeated calls yield the same ad
        // until it expires or the list is changed.
        return this.adCaches.get(0);
    }

    public final ArrayList<SnAdCache> getAdCaches() {
        return this.adCaches;
    }

    /**
     * Unlike getAdCaches, prunes expired entries first, then returns the live list.
     */
    public final ArrayList<SnAdCache> getAds() {
        checkOverTimeAd();
        return this.adCaches;
    }

    public final Job getJob() {
        return this.job;
    }

    public final HashMap<String, Long> getShowTime() {
        return this.showTime;
    }

    public final String getShowedName() {
        return this.showedName;
    }

    public final void setAdCaches(ArrayList<SnAdCache> adCaches) {
        Intrinsics.e("<set-?>", adCaches);
        this.adCaches = adCaches;
    }

    public final void setJob(Job job) {
        this.job = job;
    }

    public final void setShowTime(HashMap<String, Long> showTime) {
        Intrinsics.e("<set-?>", showTime);
        this.showTime = showTime;
    }

    public final void setShowedName(String showedName) {
        Intrinsics.e("<set-?>", showedName);
        this.showedName = showedName;
    }
}
