package com.white.border.photo.loginAndVip.wechatpay;

/**
 * One WeChat Pay order: order number, price in fen as text, description, app package and the
 * notify url.
 */
public class WechatModel {
    private final String orderNo;
    private final String price;
    private final String body;
    private final String packageName;
    private final String notifyUrl;

    public WechatModel(String orderNo, String price, String body, String packageName, String notifyUrl) {
        this.orderNo = orderNo;
        this.price = price;
        this.body = body;
        this.packageName = packageName;
        this.notifyUrl = notifyUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPrice() {
        return price;
    }

    public String getBody() {
        return body;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
