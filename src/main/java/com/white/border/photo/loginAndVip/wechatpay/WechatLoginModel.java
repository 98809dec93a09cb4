/*
 * Public-field holder for a WeChat OAuth token reply. On failure, errcode and errmsg carry the
 * error instead of the token fields.
 */
package com.white.border.photo.loginAndVip.wechatpay;

public class WechatLoginModel {
    /**
     * 接口调用凭证
     */
    public String access_token;
    /**
     * access_token过期时间 单位为秒
     */
    public int expires_in;
    /**
     * 用于刷新access_token参数
     */
    public String refresh_token;
    /**
     * 微信用户统一标示 因为即使是同一个人，也会被开发者分到不同的openid 所以需要用unionid来确认唯一的人
     */
    public String unionid;
    /**
     * 授权用户唯一标示
     */
    public String openid;
    /**
     * 用户授权作用域
     */
    public String scope;

    public String errmsg;

    public String errcode;


}
