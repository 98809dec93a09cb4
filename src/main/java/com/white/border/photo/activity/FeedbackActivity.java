/*
 * Shows the feedback screen. Its top-bar back button closes the activity. The submit button shows
 * a long thank-you toast and then closes the activity as well. Views come from a per-activity
 * cache keyed by view id.
 */
package com.white.border.photo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.white.border.photo.R;
import com.white.border.photo.ViewIds;
import com.white.border.photo.base.BaseActivity;

import java.util.HashMap;

/**
 * 意见反馈
 */
public final class FeedbackActivity extends BaseActivity {

    private HashMap<Integer, View> _$_findViewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topbar)).setTitle("给点意见");
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Closes through finish directly, whereas the about screen routes its back button
                // through onBackPressed.
                FeedbackActivity.this.finish();
            }
        });
        ((Button) _$_findCachedViewById(ViewIds.btn_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Toast.makeText(FeedbackActivity.this, "谢谢您的宝贵意见~", Toast.LENGTH_LONG).show();
                FeedbackActivity.this.finish();
            }
        });
    }

    /**
     * Caches each findViewById result by id. An id with no view maps to null and is searched again
     * on the next call.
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
