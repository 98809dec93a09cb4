/*
 * Base for screens. onCreate applies the status bar style and a slide-in transition, then runs
 * beforeSetContentView, sets the layout from getLayoutId, binds views with ButterKnife and calls
 * initViews, so initViews sees bound views. It holds one loading dialog and one short-lived tip,
 * each replaced by the next of its kind and cancelled in onDestroy. EventBus registration is
 * opt-in through registerEventBus, and onDestroy undoes it. Results with request code 1025 go to
 * onSystemPermissionReturn.
 */
package com.white.border.photo.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.white.border.photo.R;

import lib.ui.core.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QMUIActivity {

    /**
     * Both point at this activity once onCreate has run and are null before that.
     */
    protected Context context;
    protected Activity activity;
    private QMUITipDialog messageDialog;
    private QMUITipDialog timedDialog;

    /**
     * Subclasses return false to get a dark status bar. It is read once, in onCreate.
     */
    protected boolean isStatusBarLight() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing animation replaces the default one on every
        // finish.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isStatusBarLight())
            StatusBarUtil.setLightStatusBar(this);
        else StatusBarUtil.setDarkStatusBar(this);
        context = this;
        activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // A hook for setup that must happen before the content view exists.
        beforeSetContentView();
        setContentView(getLayoutId());
        // Binding must follow setContentView, since the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        initViews();
    }

    protected abstract int getLayoutId();

    protected void registerEventBus() {
        // The check makes repeat calls harmless, because EventBus throws on a second register of
        // the same object.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    protected void beforeSetContentView() {

    }

    protected abstract void initViews();

    @Override
    protected void onDestroy() {
        // Unregisters only if registered, so subclasses that never called registerEventBus need no
        // cleanup.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (timedDialog != null) {
            timedDialog.cancel();
            timedDialog = null;
        }
        if (messageDialog != null) {
            messageDialog.cancel();
            messageDialog = null;
        }
    }

    protected void dismissMessageDialog() {
        if (messageDialog != null)
            messageDialog.dismiss();
    }

    protected void showMessageDialog(String message) {
        // An earlier loading dialog is closed first: only the latest is kept, and
        // dismissMessageDialog closes that one.
        dismissMessageDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(message);
        messageDialog = builder.create();
        messageDialog.show();
    }

    protected void showUncancelableDialog(String message) {
        dismissMessageDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(message);
        // create(false) builds a dialog that back press cannot close; only dismissMessageDialog, a
        // newer loading dialog or onDestroy closes it.
        messageDialog = builder.create(false);
        messageDialog.show();
    }

    protected void showTimedTip(View view, String message) {
        dismissTimedDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(message);
        timedDialog = builder.create();
        timedDialog.show();
        // The tip closes itself after 1000 ms through the given view's handler, and a newer tip
        // closes it first. dismissTimedDialog does nothing if the tip is already gone.
        view.postDelayed(this::dismissTimedDialog, 1000);
    }

    protected void showTimedWarning(View view, String message) {
        dismissTimedDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(message);
        timedDialog = builder.create();
        timedDialog.show();
        // Same 1000 ms self-close as the failure tip, with an info icon instead.
        view.postDelayed(this::dismissTimedDialog, 1000);
    }

    private void dismissTimedDialog() {
        if (timedDialog != null && timedDialog.isShowing())
            timedDialog.dismiss();
    }

    protected void onSystemPermissionReturn() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Only code 1025 is acted on, so subclasses override onSystemPermissionReturn; other
            // codes pass through to the superclass call alone.
            case 1025:
                onSystemPermissionReturn();
                break;
        }
    }
}
