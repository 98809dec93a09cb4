// Stand-in for WeChat Pay: answers unpaid (on the main looper); only a test's own call makes it answer paid.
package com.white.border.photo.loginAndVip.wechatpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class WechatPayTools {
    private static volatile boolean paidForTest;

    /** For tests only: makes later orders answer paid (code 0). */
    public static void answerPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static void wechatPayUnifyOrder(Activity activity, String appId, String mchId, String key,
                                           WechatModel model, OnRequestListener listener) {
        boolean paid = paidForTest;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) {
                listener.onCallback(0, "支付成功");
            } else {
                listener.onCallback(-1, "微信支付不可用");
            }
        });
    }
}
