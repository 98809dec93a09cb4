/*
 * Runnable that repeats the update-VIP request for the callback's order after the server answered
 * with a non-200 code.
 */
package com.white.border.photo.loginAndVip.ui;

final class RetryUpdateVipRunnable implements Runnable {
    final UpdateVipSuccessCallback callback;

    RetryUpdateVipRunnable(UpdateVipSuccessCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.activity.updateVip(this.callback.orderNo);
    }
}
