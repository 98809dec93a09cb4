/*
 * Discards the result of the setVipContent JavaScript call made only on the purchase notes page.
 */
package com.white.border.photo.activity;

import android.webkit.ValueCallback;

final class VipContentCallback implements ValueCallback<String> {
    public static final VipContentCallback INSTANCE = new VipContentCallback();

    VipContentCallback() {
    }

    public final void onReceiveValue(String it) {
    }
}
