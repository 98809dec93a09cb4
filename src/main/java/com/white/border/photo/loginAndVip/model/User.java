/*
 * Holds one account as it arrives in the obj of a successful ApiModel response: identity, contact
 * and verification fields, VIP status and dates, an order number and timestamps, all with plain
 * getters and setters. The login and change-password screens take this object and overwrite
 * password with the value they encoded locally. They then store it through UserSession.saveUser.
 * LoginActivity also reads isVip to decide whether to open VipActivity after login. Dates, day
 * counts and verification flags are all strings, so any parsing or comparison is left to callers.
 */
package com.white.border.photo.loginAndVip.model;

public class User {

    public String getUsername() {
        return username;
    }             //	用户名

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickName() {
        return nickName;
    }       //	昵称

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getVipType() {
        return vipType;
    }         //  会员类型

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    /**
     * LoginActivity treats 0 here as a regular user, as the field note says, and opens VipActivity
     * in buy mode only for that value.
     */
    public int getIsVip() {
        return isVip;
    }            //  普通用户：0            VIP用户：1

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getVipDay() {
        return vipDay;
    }           //  VIP剩余天数

    public void setVipDay(String vipDay) {
        this.vipDay = vipDay;
    }

    public String getVipDeadline() {
        return vipDeadline;
    }      //  VIP到期时间

    public void setVipDeadline(String vipDeadline) {
        this.vipDeadline = vipDeadline;
    }

    private String username;      //	用户名

    private String appid;         //  app id

    private String nickName;     //	昵称

    private String email;      //邮箱

    /**
     * After a login or password change, this holds the value produced by Md5Util.encode on this
     * device, not whatever the server returned.
     */
    private String password;     //密码

    private String loginType;    //登录类型

    private String state;     //  状态

    private String remark;       //    备注

    private String vipType;      //  会员类型

    private int isVip;            //  普通用户：0            VIP用户：1

    /**
     * The remaining day count is a string and is never converted here, so an empty or non-numeric
     * value passes through unchanged.
     */
    private String vipDay;        //  VIP剩余天数

    private String vipDeadline;   //  VIP到期时间

    private String isOldUser;    //是否老用户

    private String mobilePhoneNumber;   //  手机号

    private String mobilePhoneNumberVerified;   //  手机号是否验证过

    private String emailVerified;   //  邮箱是否验证过

    private String orderNo;    //订单号

    /**
     * Creation and update times are opaque strings; no format is enforced or parsed in this class.
     */
    private String createDate;//注册时间

    private String updateDate;

    private String fromType;

    public boolean isOpenVipFaild() {
        return openVipFaild;
    }

    public void setOpenVipFaild(boolean openVipFaild) {
        this.openVipFaild = openVipFaild;
    }

    /**
     * Defaults to false and changes only through setOpenVipFaild.
     */
    private boolean openVipFaild;

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsOldUser() {
        return isOldUser;
    }

    public void setIsOldUser(String isOldUser) {
        this.isOldUser = isOldUser;
    }

    public String getEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(String emailVerified) {
        this.emailVerified = emailVerified;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public String getMobilePhoneNumberVerified() {
        return mobilePhoneNumberVerified;
    }

    public void setMobilePhoneNumberVerified(String mobilePhoneNumberVerified) {
        this.mobilePhoneNumberVerified = mobilePhoneNumberVerified;
    }

}
