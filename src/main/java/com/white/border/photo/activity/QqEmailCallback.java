/*
 * Discards the result of the setqq JavaScript call made only on the purchase notes page.
 */
package com.white.border.photo.activity;

import android.webkit.ValueCallback;

final class QqEmailCallback implements ValueCallback<String> {
    public static final QqEmailCallback INSTANCE = new QqEmailCallback();

    QqEmailCallback() {
    }

    public final void onReceiveValue(String it) {
    }
}
