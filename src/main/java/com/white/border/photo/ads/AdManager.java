/*
 * Lazily created singleton that loads and shows ads through the ad SDK for the Activity last
 * passed to setActivity, so setActivity has to come before any show or load call. Full-screen and
 * insert requests are rationed by the counters in AdConfig. When a request is skipped, fails, or
 * its ad is closed, the outcome goes out on the default EventBus as AdCloseEvent (full-screen) or
 * AdDialogCloseEvent (insert). One full-screen ad can be preloaded into fullScreenAd, so a later
 * show needs no load.
 */
package com.white.border.photo.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.white.border.photo.App;

import java.util.List;

public class AdManager {

    /**
     * The SDK's ad loader. reset sets it to null, and getInstance rebuilds it when it is missing.
     */
    private TTAdNative adNative;
    private TTFullScreenVideoAd fullScreenAd;//当全屏广告缓存时，先保存加载后的广告对象，用于点击时进行加载
    private Activity activity;//不自己管理Activity，而是让外界调用这个Manager的时候传入所需申请广告的Activity，所以这里只能是临时的，一次性使用的
    @SuppressLint("StaticFieldLeak")
    private static AdManager instance;

    /**
     * This throws through AdSdkHelper.getAdManager if the SDK is not initialised, so
     * AdSdkHelper.init must run before the first getInstance.
     */
    private AdManager() {
        adNative = AdSdkHelper.getAdManager().createAdNative(App.getContext());
    }

    /**
     * Besides creating the singleton, this also recreates adNative when the existing instance has
     * none.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        if (instance.adNative == null) {
            instance.adNative = AdSdkHelper.getAdManager().createAdNative(App.getContext());
        }
        return instance;
    }

    /**
     * 复位
     */
    public void reset() {
        // The next getInstance builds a fresh manager. References already held by callers keep the
        // old object, now with a null adNative, so its full-screen and insert requests just post
        // their close events.
        fullScreenAd = null;
        adNative = null;
        instance = null;
    }

    private void postAdCloseEvent() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new AdCloseEvent());
    }

    /**
     * 插屏广告的结束事件
     */
    private void postAdDialogCloseEvent() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new AdDialogCloseEvent());
    }

    /**
     * Shows the preloaded ad if there is one. Otherwise it loads and shows at once, so the caller
     * still receives an AdCloseEvent if loading fails.
     */
    private void showCachedFullScreenAd() {
        if (fullScreenAd == null) {
            loadFullScreenAd(true);
        } else {
            fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d("广告TAG", "Callback --> FullVideoAd show");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                }

                @Override
                public void onAdClose() {
                    Log.d("广告TAG", "Callback --> FullVideoAd close");
                    // Clearing the used ad keeps it from being shown again. The
                    // loadFullScreenAd(false) call below stores a new one.
                    fullScreenAd = null;
                    postAdCloseEvent();
                    loadFullScreenAd(false);
                }

                @Override
                public void onVideoComplete() {
                    Log.d("广告TAG", "Callback --> FullVideoAd complete");
                }

                @Override
                public void onSkippedVideo() {
                    Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                }
            });
            fullScreenAd.showFullScreenVideoAd(activity);
        }
    }

    /**
     * With canShowUponLoaded true, the loaded ad is shown right away and a load error posts
     * AdCloseEvent to release the waiting screen. With false, the ad is only stored in
     * fullScreenAd and errors are just logged.
     */
    public void loadFullScreenAd(boolean canShowUponLoaded) {
        // The slot download type is 0 when AdConfig.downloadType is 2 and 1 for any other value,
        // including the default 0. The insert and banner slots use the same mapping.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getFullScreenCodeId())
                .setDownloadType(AdConfig.downloadType == 2 ? 0 : 1)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("广告TAG", "全屏视频广告，" + code + " : " + message);
                if (canShowUponLoaded) postAdCloseEvent();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (canShowUponLoaded) {
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.d("广告TAG", "Callback --> FullVideoAd show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                        }

                        @Override
                        public void onAdClose() {
                            Log.d("广告TAG", "Callback --> FullVideoAd close");
                            postAdCloseEvent();
                            // Preloads the next ad so a later showCachedFullScreenAd needs no
                            // load.
                            loadFullScreenAd(false);
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d("广告TAG", "Callback --> FullVideoAd complete");
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                        }
                    });
                    ad.showFullScreenVideoAd(activity);
                } else {
                    fullScreenAd = ad;
                }
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }

    /**
     * 全屏广告
     */
    public void showFullScreenVideoAd() {
        // With no loader, ads switched off, or VIP, the request counts as finished at once and the
        // counter is not touched.
        if (adNative == null || !AdConfig.adsEnabled || AdConfig.vip) {
            postAdCloseEvent();
            return;
        }
        // With fullScreenFrequency 8, call 1 finds the counter at 0 and shows an ad, leaving it at
        // 1. Calls 2 to 9 raise it to 2..9 and only post AdCloseEvent, and call 9 resets it to 0.
        // Call 10 shows again, so one ad goes out per nine requests.
        if (AdConfig.fullScreenCounter == 0) {
            AdConfig.fullScreenCounter++;
            showCachedFullScreenAd();
        } else {
            AdConfig.fullScreenCounter++;
            if (AdConfig.fullScreenCounter == AdConfig.fullScreenFrequency + 1) {
                AdConfig.fullScreenCounter = 0;
            }
            postAdCloseEvent();
        }
    }

    /**
     * 插屏广告
     */
    public void loadInsertAd() {
        // Same gate as showFullScreenVideoAd, but it posts AdDialogCloseEvent instead.
        if (adNative == null || !AdConfig.adsEnabled || AdConfig.vip) {
            postAdDialogCloseEvent();
            return;
        }
        // insertCounter is rationed the same way. With insertFrequency 8, ads are requested on
        // calls 1, 10, 19 and so on.
        if (AdConfig.insertCounter == 0) {
            AdConfig.insertCounter++;
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdConfig.getInsertCodeId())//广告位id
                    .setSupportDeepLink(true)
                    .setDownloadType(AdConfig.downloadType == 2 ? 0 : 1)
                    .setExpressViewAcceptedSize(500, 500)//期望模板广告view的size,单位dp
                    .setOrientation(1) //期望视频的播放方向
                    .build();
            // The insert slot is loaded through the full-screen video API and shown as soon as it
            // arrives. A failed load, or the ad's close, posts the dialog close event.
            adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.i("广告TAG", "插屏广告，" + code + " : " + message);
                    postAdDialogCloseEvent();
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdVideoBarClick() {
                        }

                        @Override
                        public void onAdClose() {
                            postAdDialogCloseEvent();
                        }

                        @Override
                        public void onVideoComplete() {
                        }

                        @Override
                        public void onSkippedVideo() {
                        }
                    });
                    ad.showFullScreenVideoAd(activity);
                }

                @Override
                public void onFullScreenVideoCached() {
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                }
            });
        } else {
            AdConfig.insertCounter++;
            if (AdConfig.insertCounter == AdConfig.insertFrequency + 1) {
                AdConfig.insertCounter = 0;
            }
            postAdDialogCloseEvent();
        }
    }

    /**
     * 设置用于展示广告的Activity
     */
    public AdManager setActivity(Activity adActivity) {
        // Returns this, so calls can be chained as in setActivity(a).loadInsertAd(). The Activity
        // stays held by the manager until the next setActivity.
        this.activity = adActivity;
        return this;
    }

    /**
     * @param frameLayout 横幅广告的容器
     */
    public void showBannerAd(ViewGroup frameLayout) {
        // A skipped banner posts no event.
        if (!AdConfig.adsEnabled || AdConfig.vip) {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId())
                .setSupportDeepLink(true)
                .setDownloadType(AdConfig.downloadType == 2 ? 0 : 1)
                .setAdCount(3) //请求广告数量
                .setExpressViewAcceptedSize(600, 90) //期望模板广告的size,单位dp
                .build();
        // The slot asks for three ads, but onNativeExpressAdLoad uses only the first one in the
        // list.
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads.get(0) == null) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                ad.setSlideIntervalTime(15000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The rendered view replaces whatever the container held, so repeated
                        // calls leave one banner. With a null container the view is discarded.
                        if (frameLayout != null) {
                            frameLayout.removeAllViews();//移除之前广告
                            frameLayout.addView(view);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }
                });
                // The custom dislike dialog is attached only when the ad offers at least one
                // filter word. Picking a word empties the container, which removes the banner.
                DislikeInfo dislikeInfo = ad.getDislikeInfo();
                if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
                    DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
                    dislikeDialog.setFilterListener(selectedFilterWord -> frameLayout.removeAllViews());//移除广告
                    ad.setDislikeDialog(dislikeDialog);
                }
                // Rendering starts only after the interaction listener and any dislike dialog are
                // attached.
                ad.render();
            }
        });
    }
}
