/*
 * Process-wide static ad settings read by AdManager, AdSdkHelper and the ad BaseActivity: the VIP
 * and on/off switches, the rationing counters, the SDK app id and the slot code ids.
 */
package com.white.border.photo.ads;

/**
 * 广告配置
 */
public class AdConfig {
    //渠道标识，是vip则固定不显示任何广告，默认不是
    public static boolean vip = false;//默认不是

    //全屏广告频率
    public static int fullScreenFrequency = 8;
    /**
     * AdManager.showFullScreenVideoAd advances this counter. An ad is shown only when it is 0, and
     * it wraps back to 0 on reaching fullScreenFrequency + 1.
     */
    public static int fullScreenCounter = 0;

    //插屏广告频率
    public static int insertFrequency = 8;
    /**
     * Follows the same scheme as fullScreenCounter and is driven by AdManager.loadInsertAd.
     */
    public static int insertCounter = 0;

    private static String appId = "1";
    //激励视频广告位id
    private static String rewardCodeId = "";
    //全屏视频广告位id
    private static String fullScreenCodeId = "";
    //插屏广告位id
    private static String insertCodeId = "";
    //横幅广告位id
    private static String bannerCodeId = "";

    //app下载款式，为2时广告位下载类型设为0，否则为1
    public static int downloadType = 0;

    //广告开关
    public static boolean adsEnabled = true;

    public static String getAppId() {
        return appId;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static String getInsertCodeId() {
        return insertCodeId;
    }

    public static String getRewardCodeId() {
        return rewardCodeId;
    }

    public static String getFullScreenCodeId() {
        return fullScreenCodeId;
    }
}
