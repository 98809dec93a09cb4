/*
 * Discards the result of the JavaScript call that passes the app name into the policy page.
 */
package com.white.border.photo.activity;

import android.webkit.ValueCallback;

final class AppNameCallback implements ValueCallback<String> {
    public static final AppNameCallback INSTANCE = new AppNameCallback();

    AppNameCallback() {
    }

    public final void onReceiveValue(String it) {
    }
}
