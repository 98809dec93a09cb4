/*
 * Splash screen that decides whether ads are shown and then hands off to MainActivity. initViews
 * resets the ad counters, loads the QQ number and the saved user, then fetchAdConfig posts to the
 * server. The reply sets AdConfig.vip and the ad frequencies. scheduleAdFlow waits one second
 * before calling startAdFlow, which either opens the main screen for vip or starts analytics and
 * the ad SDK and loads a splash ad. Each ad error, timeout, skip or time-over ends in goToMain,
 * which starts MainActivity and finishes this screen with no transition.
 */
package com.white.border.photo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.white.border.photo.R;
import com.white.border.photo.ads.AdConfig;
import com.white.border.photo.ads.AdSdkHelper;
import com.white.border.photo.ads.ScreenUtils;
import com.white.border.photo.base.BaseActivity;
import com.white.border.photo.loginAndVip.model.AdConfigModel;
import com.white.border.photo.support.QqConfigLoader;
import com.white.border.photo.support.UserSession;

import java.util.Map;

import rxhttp.RxHttp;

public class LauncherActivity extends BaseActivity {

    /**
     * Filled by LauncherActivity_ViewBinding from the layout's splash container; the loaded splash
     * ad view is placed inside it.
     */
    @BindView(R.id.splash_container)
    @SuppressLint("NonConstantResourceId")
    FrameLayout mSplashContainer;

    /**
     * When true, the requested ad height is scaled to four fifths of the screen height.
     */
    private boolean smallSplash = false;
    /**
     * Starts at 1, and onError refetches while it is at most 2, so three failed requests in a row
     * let the ad flow proceed without a config.
     */
    private int retryCount = 1;

    private void goToMain() {
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    /**
     * Posts the app id under the key field and observes the reply on the main thread, tied to this
     * activity's lifecycle by RxLife. Every reply ends in scheduleAdFlow. An error either retries
     * this method or, once the retries are used up, schedules the ad flow as well.
     */
    private void fetchAdConfig() {
        RxHttp request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AdConfig.getAppId());
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this))
                .subscribe(new io.reactivex.rxjava3.observers.DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onComplete() {}

                    @Override
                    public void onNext(AdConfigModel value) {
                        int code = value.getCode();
                        if (code == 200) {
                            Map<String, String> obj = value.getObj();
                            if (obj != null) {
                                // With code 200 and a config map, status "0" together with a
                                // channel entry of "1.1" forces vip. Otherwise the two listed
                                // channels follow closeAd when it is not -1, and every other case
                                // uses the channel entry alone. Example: status "1" with entry
                                // "1.1" on an unlisted channel gives vip true; a listed channel
                                // with closeAd 0 gives false.
                                if("0".equals(obj.get("status")) && "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                                    AdConfig.vip = true;
                                } else {
                                    String channel = getString(R.string.channel);

                                    // Only for these two channel names does a closeAd value other
                                    // than -1 override the channel entry; closeAd 1 means vip.
                                    if (value.getCloseAd() != -1
                                            && ("huawei".equals(channel) || "vivo".equals(channel))) {
                                        AdConfig.vip = value.getCloseAd() == 1;
                                    } else {
                                        AdConfig.vip = "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                                    }
                                }

                                // An empty or non-numeric value leaves
                                // AdConfig.fullScreenFrequency unchanged; a parse error is only
                                // printed.
                                String fullScreenFreq = obj.get("meizu");
                                if (!TextUtils.isEmpty(fullScreenFreq)) {
                                    try {
                                        AdConfig.fullScreenFrequency = Integer.parseInt(fullScreenFreq);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Same rule for AdConfig.insertFrequency: an empty or unparsable
                                // value keeps the old one.
                                String insertFrequency = obj.get("baidu");
                                if (!TextUtils.isEmpty(insertFrequency)) {
                                    try {
                                        AdConfig.insertFrequency = Integer.parseInt(insertFrequency);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else {
                                // With no config map, or with any code other than 200, vip follows
                                // closeAd alone: 1 sets it and any other value clears it.
                                AdConfig.vip = value.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.vip = value.getCloseAd() == 1;
                        }

                        scheduleAdFlow();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Trace: the first failure moves retryCount from 1 to 2 and refetches, and
                        // the second moves it to 3 and refetches. The third finds 3 > 2 and
                        // proceeds, leaving AdConfig.vip as it was before.
                        if (retryCount > 2) {
                            // 多次请求失败后直接进入广告流程
                            scheduleAdFlow();
                        } else {
                            retryCount++;
                            fetchAdConfig();
                        }
                    }
                });
    }
    /**
     * 初始化友盟统计，第3个参数为渠道名称
     */
    private void initUmeng() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        //页面采集模式设为自动
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * For a non-vip user, if the ad SDK already reports a successful init, the splash ad loads at
     * once. Otherwise AdSdkHelper.init runs first, and its failure marks vip before the main
     * screen opens.
     */
    private void startAdFlow() {
        if (!AdConfig.vip) {
            // Analytics are started only on this non-vip path.
            initUmeng();
            Log.i("广告TAG", "开始初始化");
            if (TTAdSdk.isInitSuccess()) {
                Log.i("广告TAG", "初始化成功1");
                loadSplashAd();
            } else {
                AdSdkHelper.init(new TTAdSdk.InitCallback() {
                    @Override
                    public void fail(int code, String msg) {
                        Log.i("广告TAG", "初始化失败");
                        AdConfig.vip = true;
                        goToMain();
                    }

                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        loadSplashAd();
                    }
                });
            }
        } else {
            goToMain();
        }
    }

    /**
     * Requests a splash ad that fills the screen: the width is given in dp and px for the template
     * and image slots, and the height is taken in px and converted to dp. Example with smallSplash
     * set: a 2000 px screen height gives an image height of 1600 px, and the dp height is scaled
     * the same way.
     */
    private void loadSplashAd() {

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        float expressViewWidth = ScreenUtils.getScreenWidthDp(this);
        int imageWidth = ScreenUtils.getScreenWidthInPx(this);

        int imageHeight = ScreenUtils.getScreenHeight(this);
        float expressViewHeight = ScreenUtils.pxToDp(this, imageHeight);
        if (smallSplash) {
            expressViewHeight = expressViewHeight * 4.0f / 5.0f;
            imageHeight = (int) (imageHeight * 4 / 5.0f);
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setDownloadType(1)
                .setCodeId(AdConfig.getRewardCodeId())
                //模板广告需要设置期望的模板广告大小,单位dp
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(imageWidth, imageHeight).build();

        // The trailing 3000 is the load timeout handed to the SDK; when it runs out, onTimeout
        // opens the main screen.
        AdSdkHelper.getAdManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("LauncherActivity", String.valueOf(s));
                goToMain();
            }
            @Override
            public void onTimeout() {
                goToMain();
            }
            @Override
            public void onSplashAdLoad(TTSplashAd splashAd) {
                Log.d("LauncherActivity", "开屏广告请求成功");
                if (splashAd == null) {
                    return;
                }

                View view = splashAd.getSplashView();
                // The ad view is attached only if it exists, the container is bound and the
                // activity is not already finishing; otherwise the main screen opens.
                if (view != null && mSplashContainer != null && !isFinishing()) {
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    if (AdConfig.vip) {
                        // vip状态，展示图片，但禁用用户交互点击
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    goToMain();
                }
                // Skip and time-over both leave for the main screen, while clicks and shows are
                // only logged.
                splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("LauncherActivity", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("LauncherActivity", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("LauncherActivity", "onAdSkip");
                        goToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("LauncherActivity", "onAdTimeOver");
                        goToMain();
                    }
                });
                // 4：下载类广告
                if (splashAd.getInteractionType() == 4) {
                    splashAd.setDownloadListener(new TTAppDownloadListener() {
                        boolean active = false;
                        @Override
                        public void onIdle() {}

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!active) {
                                active = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {}

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {}

                        @Override
                        public void onInstalled(String fileName, String appName) {}

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {}
                    });
                }
            }
        }, 3000);
    }

    /**
     * Marking vip here sends startAdFlow straight to the main screen. The Handler uses the calling
     * thread's looper, which is the main thread because the config reply is observed there, and
     * startAdFlow runs one second later.
     */
    private void scheduleAdFlow() {
        if (TextUtils.isEmpty(AdConfig.getRewardCodeId())) {
            // 广告配置出错时，不展示广告
            AdConfig.vip = true;
        }
        new Handler().postDelayed(this::startAdFlow, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initViews() {
        // When the launch intent only brought an existing task to the front, this extra instance
        // closes at once instead of running the config and ad flow again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Both ad counters restart from zero on each fresh launch.
        AdConfig.fullScreenCounter = 0;
        AdConfig.insertCounter = 0;
        QqConfigLoader.loadQqNumber();
        UserSession.getInstance().loadUser();
        fetchAdConfig();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations remove the exit transition on every finish, including the one in
        // goToMain.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Removes the ad view from the container before the activity is torn down.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
