package com.white.border.photo.loginAndVip.wechatpay;

/**
 * One WeChat Pay order: order number, price in fen as text, description, app package and the
 * notify url.
 */
public class WechatModel {
    final String orderNo;
    final String price;
    final String body;
    final String packageName;
    final String notifyUrl;

    public WechatModel(String orderNo, String price, String body, String packageName, String notifyUrl) {
        this.orderNo = orderNo;
        this.price = price;
        this.body = body;
        this.packageName = packageName;
        this.notifyUrl = notifyUrl;
    }
}
