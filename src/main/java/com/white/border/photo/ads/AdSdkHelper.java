/*
 * Initialises the ad SDK once per process and hands out its manager. getAdManager throws a
 * RuntimeException until init has been called, which is why AdManager's constructor needs init
 * first.
 */
package com.white.border.photo.ads;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.white.border.photo.App;

public class AdSdkHelper {

    public static TTAdManager getAdManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * 初始化穿山甲sdk
     *
     */
    public static void init(TTAdSdk.InitCallback initCallback) {
        AdSdkHelper.initSdk(initCallback);
    }

    /**
     * 初始化sdk并标记已初始化，重复调用时不再初始化
     */
    private static void initSdk(TTAdSdk.InitCallback initCallback) {
        // The flag is set right after TTAdSdk.init is invoked, not in the callback. A second init
        // call is therefore ignored even before the first one reports back.
        if (!initialized) {
            TTAdSdk.init(App.getContext(), buildConfig(), initCallback);
            initialized = true;
        }
    }

    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAppId())
                .directDownloadNetworkType(4, 1)
                .useTextureView(true)
                .allowShowNotify(true)
                .debug(false)
                .supportMultiProcess(false)
                .needClearTaskReset()
                .build();
    }

    private static boolean initialized = false;
}
