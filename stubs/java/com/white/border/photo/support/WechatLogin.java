// Stand-in for WeChat sign-in: no sign-in is possible; login always answers onFailure (on the main looper).
package com.white.border.photo.support;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class WechatLogin {
    private static WechatLogin instance;

    public interface LoginCallback {
        void onSuccess(String code);

        void onFailure();

        void onCancel();
    }

    public static void init(Activity activity, String appId) {
        instance = new WechatLogin();
    }

    public static WechatLogin getInstance() {
        return instance;
    }

    public void login(LoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onFailure);
    }
}
