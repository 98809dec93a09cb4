package com.white.border.photo.loginAndVip.wechatpay;

/**
 * One WeChat Pay order: order number, price in fen as text, description, app package and the
 * notify url. Nothing reads them back: the pay stand-in answers without them.
 */
public class WechatModel {

    public WechatModel(String orderNo, String price, String body, String packageName, String notifyUrl) {
    }
}
