/*
 * Holds one ad configuration as plain bean state. There are four SnAdData lists, one each for
 * connect, home, loading and result, plus two int counters and a nativeClick flag. The lists start
 * empty and the ints start at zero. The getters return the stored list objects themselves, so
 * changing a returned list changes this object. Each list setter replaces the whole list after an
 * Intrinsics.e call.
 */
package com.cyrerex.siliconapp.mode;

import java.util.ArrayList;

import app.runtime.Intrinsics;

public final class SnAdList {
    /**
     * Starts at 0 and changes only through setAdClick.
     */
    private int adClick;
    /**
     * Starts as an empty list, not null, so callers can iterate it before any setter runs.
     */
    private ArrayList<SnAdData> adConnect = new ArrayList<>();
    private ArrayList<SnAdData> adHome = new ArrayList<>();
    private ArrayList<SnAdData> adLoading = new ArrayList<>();
    private ArrayList<SnAdData> adResult = new ArrayList<>();
    private int adShow;
    private boolean nativeClick;

    public final int getAdClick() {
        return this.adClick;
    }

    /**
     * Returns the live list; edits made by a caller are kept here.
     */
    public final ArrayList<SnAdData> getAdConnect() {
        return this.adConnect;
    }

    public final ArrayList<SnAdData> getAdHome() {
        return this.adHome;
    }

    public final ArrayList<SnAdData> getAdLoading() {
        return this.adLoading;
    }

    public final ArrayList<SnAdData> getAdResult() {
        return this.adResult;
    }

    public final int getAdShow() {
        return this.adShow;
    }

    public final boolean getNativeClick() {
        return this.nativeClick;
    }

    public final void setAdClick(int adClick) {
        this.adClick = adClick;
    }

    /**
     * Swaps in the caller's list object; later changes to that object show up here.
     */
    public final void setAdConnect(ArrayList<SnAdData> adConnect) {
        Intrinsics.e("<set-?>", adConnect);
        this.adConnect = adConnect;
    }

    public final void setAdHome(ArrayList<SnAdData> adHome) {
        Intrinsics.e("<set-?>", adHome);
        this.adHome = adHome;
    }

    public final void setAdLoading(ArrayList<SnAdData> adLoading) {
        Intrinsics.e("<set-?>", adLoading);
        this.adLoading = adLoading;
    }

    public final void setAdResult(ArrayList<SnAdData> adResult) {
        Intrinsics.e("<set-?>", adResult);
        this.adResult = adResult;
    }

    public final void setAdShow(int adShow) {
        this.adShow = adShow;
    }

    public final void setNativeClick(boolean nativeClick) {
        this.nativeClick = nativeClick;
    }
}
