/*
 * Public-field holder for a WeChat user-profile reply, with errcode and errmsg for failures.
 */
package com.white.border.photo.loginAndVip.wechatpay;

public class WechatUserInfo {
    /**
     * 用户昵称
     */
    public String nickname;

    /**
     * 授权用户唯一标示
     */
    public String openid;

    public String headimgurl;

    public String errmsg;

    public String errcode;
}
