/*
 * Handles a payment result on the UI thread. Code 0 goes on to register the order with updateVip.
 * Any other code closes the loading dialog and shows the returned message as a tip anchored to the
 * top bar.
 */
package com.white.border.photo.loginAndVip.ui;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.white.border.photo.ViewIds;

final class WechatPayResultRunnable implements Runnable {
    final WechatPayCallback callback;
    final int code;
    final String message;

    WechatPayResultRunnable(WechatPayCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        if (this.code == 0) {
            this.callback.activity.updateVip(this.callback.orderNo);
        } else {
            this.callback.activity.hideLoadingDialog();
            VipActivity activity = this.callback.activity;
            QMUITopBarLayout topBar = (QMUITopBarLayout)this.callback.activity.findViewCached(ViewIds.topBar);
            activity.showCallbackTip(topBar, this.message);
        }

    }
}
