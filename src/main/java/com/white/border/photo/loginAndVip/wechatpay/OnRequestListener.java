/*
 * Payment result callback that gives the implementer a pay type code and a string argument.
 */
package com.white.border.photo.loginAndVip.wechatpay;

/** 支付 - 回调
 */
public interface OnRequestListener {
    void onCallback(int payTyp, String args);
}
