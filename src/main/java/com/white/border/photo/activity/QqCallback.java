/*
 * Discards the result of the setQQ JavaScript call made when a policy page finishes loading.
 */
package com.white.border.photo.activity;

import android.webkit.ValueCallback;

final class QqCallback implements ValueCallback<String> {
    public static final QqCallback INSTANCE = new QqCallback();

    QqCallback() {
    }

    public final void onReceiveValue(String it) {
    }
}
