/*
 * Shows one of three bundled HTML pages in a WebView, chosen by the integer "type" extra sent
 * through Launcher.start: 0 gives the privacy policy, 2 the purchase notes, and any other value
 * the user agreement. Once a page finishes loading, JavaScript calls send it the company name, app
 * name and a contact address, plus VIP text and a QQ number on the purchase page. The shared
 * singleton callbacks discard the results of those calls.
 */
package com.white.border.photo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.white.border.photo.R;
import com.white.border.photo.ViewIds;
import com.white.border.photo.base.BaseActivity;
import com.white.border.photo.support.QqConfigLoader;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.HashMap;

/**
 * @ClassName: PrivacyActivity
 * 隐私政策、用户协议及购买须知页面
 */
public final class PrivacyActivity extends BaseActivity {

    public static final Launcher LAUNCHER = new Launcher();

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * A null context is ignored. Otherwise the type goes out as the "type" intent extra that
         * initViews reads.
         */
        public final void start(Context context, int type) {
            if (context == null) {
                return;
            }
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(context, PrivacyActivity.class, new Pair[]{TuplesKt.to("type", type)});
        }
    }

    public static final void start(Context context, int type) {
        LAUNCHER.start(context, type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });

        // A missing extra reads as 0, so the privacy policy is the default page.
        final int type = getIntent().getIntExtra("type", 0);

        final WebView webView = (WebView) findViewCached(ViewIds.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The script calls run only after a page has finished loading, so they reach the loaded
        // document. This callback fires again for any later page load in this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')",
                        CompanyCallback.INSTANCE);
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')",
                        AppNameCallback.INSTANCE);
                webView.evaluateJavascript("setQQ('" + "contact@mail.example" + "')",
                        QqCallback.INSTANCE);
                // The VIP text and the QQ number are sent only for the purchase notes page, type
                // 2.
                if (type == 2) {
                    webView.evaluateJavascript("setVipContent('照片装裱，丰富素材，个性装饰，无广告打扰')",
                            VipContentCallback.INSTANCE);
                    webView.evaluateJavascript("setqq('" + QqConfigLoader.qqNumber + "')",
                            QqEmailCallback.INSTANCE);
                }
            }
        });
        // Example: type 1 takes the non-2 branch, so the bar is titled 用户协议 and
        // user_agreement.html is loaded.
        if (type != 0) {
            String url;
            QMUITopBarLayout topBarLayout = (QMUITopBarLayout) findViewCached(ViewIds.topBar);
            if (type != 2) {
                topBarLayout.setTitle("用户协议");
                url = "file:///android_asset/user_agreement.html";
            } else {
                topBarLayout.setTitle("购买须知");
                url = "file:///android_asset/vip.html";
            }
            webView.loadUrl(url);
        } else {
            ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).setTitle("隐私政策");
            webView.loadUrl("file:///android_asset/privacy_policy.html");
        }
    }

    private HashMap viewCache;

    /**
     * Each view is looked up once and kept by id. A null lookup is stored as well, but since get
     * then returns null, the next call searches again.
     */
    public View findViewCached(int id) {
        if (viewCache == null) viewCache = new HashMap();
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
