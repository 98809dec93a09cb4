/*
 * Shows the about screen. It has a titled top bar whose back button acts like the system back key,
 * and three text views for the version, the customer-service QQ number and the service hours.
 * Views are looked up through a per-activity map from id to view, filled on demand.
 */
package com.white.border.photo.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.white.border.photo.R;
import com.white.border.photo.ViewIds;
import com.white.border.photo.base.BaseActivity;
import com.white.border.photo.support.QqConfigLoader;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * 关于我们
 */
public final class AboutUsActivity extends BaseActivity {

    /**
     * Created on the first lookup and null until then. It maps each requested view id to the
     * result findViewById gave for it.
     */
    private HashMap<Integer, View> _$_findViewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    protected void initViews() {
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topbar)).setTitle("关于我们");
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AboutUsActivity.this.onBackPressed();
            }
        });
        // Each lookup is followed by a Kotlin null check, which throws if the id does not resolve
        // to a view in this layout.
        TextView tv_app_version = (TextView) _$_findCachedViewById(ViewIds.tv_app_version);
        Intrinsics.checkNotNullExpressionValue(tv_app_version, "tv_app_version");
        tv_app_version.setText("V1.1");
        TextView tv_customer_service = (TextView) _$_findCachedViewById(ViewIds.tv_customer_service);
        Intrinsics.checkNotNullExpressionValue(tv_customer_service, "tv_customer_service");
        // The static QQ number is read once, when the views are set up. A later change to it is
        // not shown until the screen is built again.
        tv_customer_service.setText("客服QQ: " + QqConfigLoader.qqNumber);
        TextView tv_service_des = (TextView) _$_findCachedViewById(ViewIds.tv_service_des);
        Intrinsics.checkNotNullExpressionValue(tv_service_des, "tv_service_des");
        tv_service_des.setText("客服工作时间：工作日9:00-12:00,14:00-18:00。\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！");
    }

    /**
     * Returns the cached view when one is present; otherwise it calls findViewById and stores the
     * result. A null result is stored too, but get then returns null again, so a missing id is
     * searched anew on every call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }
        View view = this._$_findViewCache.get(id);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this._$_findViewCache.put(id, findViewById);
        return findViewById;
    }
}
