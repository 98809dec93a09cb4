/*
 * Runnable that repeats the update-VIP request for the callback's order after a failed network
 * call.
 */
package com.white.border.photo.loginAndVip.ui;

final class RetryUpdateVipErrorRunnable implements Runnable {
    final UpdateVipErrorCallback callback;

    RetryUpdateVipErrorRunnable(UpdateVipErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.activity.updateVip(this.callback.orderNo);
    }
}
