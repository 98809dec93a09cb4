/*
 * Adds ads to the app's base Activity. Subclasses call showInsertAd, showBannerAd or
 * showFullScreenAd and hear back through onAdSkipped or onAdClosed. onCreate registers the
 * Activity on EventBus, and AdManager's events are routed on the main thread. A full-screen close
 * is matched by the static currentAdActivity class name, and an insert close by the per-instance
 * waitingForAdClose flag. VIP skips the ad and calls the hook at once.
 */
package com.white.border.photo.ads;

import android.os.Bundle;
import android.view.ViewGroup;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 基于项目的BaseActivity添加广告相关功能
 */
public abstract class BaseActivity extends com.white.border.photo.base.BaseActivity {
    /**
     * 当前显示全屏广告的Activity的名字
     */
    public static String currentAdActivity;
    /**
     * 是否正在等待插屏广告关闭
     */
    protected boolean waitingForAdClose = false;

    /**
     * 显示插屏广告，关闭后回调onAdSkipped()
     */
    protected void showInsertAd() {
        if (AdConfig.vip) {
            onAdSkipped();
        } else {
            waitingForAdClose = true;
            AdManager.getInstance().setActivity(activity).loadInsertAd();
        }
    }

    /**
     * Like showInsertAd, but it also goes straight to onAdSkipped when AdConfig.downloadType is 0.
     */
    protected void showInsertAdIfAllowed() {
        if (AdConfig.vip || AdConfig.downloadType == 0) {
            onAdSkipped();
        } else {
            waitingForAdClose = true;
            AdManager.getInstance().setActivity(activity).loadInsertAd();
        }
    }

    protected void onAdSkipped() {
    }

    /**
     * 全屏广告关闭后的回调，仅当此时的activity需要在用户点击关闭时执行某些动作时，才需要覆写此方法
     */
    protected void onAdClosed() {
    }

    /**
     * 显示横幅广告，广告显示在viewGroup中
     */
    protected void showBannerAd(ViewGroup framelayout) {
        if (AdConfig.vip) {
            return;
        }
        AdManager.getInstance().setActivity(this).showBannerAd(framelayout);
        // Showing a banner also requests an insert ad whenever downloadType is not 0.
        if (AdConfig.downloadType != 0) {
            showInsertAd();
        }
    }

    /**
     * 显示全屏广告，关闭后回调onAdClosed()
     */
    protected void showFullScreenAd() {
        if (AdConfig.vip) {
            onAdClosed();
        } else {
            currentAdActivity = this.getClass().getName();
            AdManager.getInstance().setActivity(activity).showFullScreenVideoAd();
        }
    }

    /**
     * Because the match is by class name, every registered instance of that Activity class reacts.
     * Clearing the name means later close events are ignored until the next showFullScreenAd.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent e) {
        //全屏广告的回调
        if (this.getClass().getName().equals(currentAdActivity)) {
            currentAdActivity = null;
            onAdClosed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent e) {
        //插屏广告的回调
        if (waitingForAdClose) {
            waitingForAdClose = false;
            onAdSkipped();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }
}
