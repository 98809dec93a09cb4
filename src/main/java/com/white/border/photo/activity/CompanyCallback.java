/*
 * Discards the result of the JavaScript call that passes the company name into the policy page.
 */
package com.white.border.photo.activity;

import android.webkit.ValueCallback;

final class CompanyCallback implements ValueCallback<String> {
    public static final CompanyCallback INSTANCE = new CompanyCallback();

    CompanyCallback() {
    }

    public final void onReceiveValue(String it) {
    }
}
