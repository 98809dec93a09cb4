/*
 * Describes one purchasable product for an app: its key, product key, name, original and current
 * price, and state. All of these are strings with getters and setters and no validation. The three
 * constants hold the Chinese names of the permanent, yearly and monthly membership tiers, so code
 * can match a product name against a tier. Nothing in this class links a product to one of those
 * constants; any such match is made by the caller.
 */
package com.white.border.photo.loginAndVip.model;

public class VipGoodsModel {

    public static final String FOREVER_VIP = "永久会员";
    public static final String YEAR_VIP = "年度会员";

    public static final String MONTH_VIP = "月度会员";


    private String appName;

    private String key;

    private String productKey;

    private String productName;

    /**
     * Both prices are strings, so they must be parsed before they can be compared or used in
     * arithmetic; an empty value stays empty.
     */
    private String productOriginalPrice;

    private String productPrice;

    private String productState;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductOriginalPrice() {
        return productOriginalPrice;
    }

    public void setProductOriginalPrice(String productOriginalPrice) {
        this.productOriginalPrice = productOriginalPrice;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductState() {
        return productState;
    }

    public void setProductState(String productState) {
        this.productState = productState;
    }
}
