/*
 * Entry screen that sends the user on to LauncherActivity through the privacy dialog and then
 * finishes itself.
 */
package com.white.border.photo.activity;

import com.white.border.photo.R;
import com.white.border.photo.base.BaseActivity;
import com.white.border.photo.view.PrivacyDialog;

import kotlin.Pair;

/**
 * @ClassName StartActivity
 */
public final class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initViews() {
        // The return value of showPrivacy decides the path. If it is false, LauncherActivity
        // starts at once. Otherwise the listener decides: declining only finishes this screen, and
        // accepting starts LauncherActivity and then finishes.
        final boolean isShow = PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onNegtiveClick() {
                finish();
            }

            @Override
            public void onPositiveClick() {
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(StartActivity.this, LauncherActivity.class, new Pair[0]);
                finish();
            }
        });

        if (!isShow) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, LauncherActivity.class, new Pair[0]);
            finish();
        }

    }
}
