/*
 * Receives the payment result from WechatPayTools and hands it to the UI thread, since handling it
 * touches the activity's views and dialogs.
 */
package com.white.border.photo.loginAndVip.ui;

import com.white.border.photo.loginAndVip.wechatpay.OnRequestListener;

final class WechatPayCallback implements OnRequestListener {
    final VipActivity activity;
    final String orderNo;

    WechatPayCallback(VipActivity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    public final void onCallback(int code, String message) {
        this.activity.runOnUiThread(new WechatPayResultRunnable(this, code, message));
    }
}
