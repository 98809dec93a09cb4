/*
 * Gives each layout view id used by the screens a field in one class, so screens can look views up
 * here rather than in R.id directly. Every field is only a copy of the R.id entry with the same
 * name, so renaming or removing an id in a layout has to be matched here or this class stops
 * compiling.
 */
package com.white.border.photo;

/**
 * View ids read by the screens, each the R.id of the view with the same id in its layout.
 */
public final class ViewIds {
    /**
     * Each value is read once, when the class is first loaded, and never changes after that.
     */
    public static final int adContainer = R.id.adContainer;
    public static final int addButton = R.id.addButton;
    public static final int agree = R.id.agree;
    public static final int agreeLayout = R.id.agreeLayout;
    public static final int btn_submit = R.id.btn_submit;
    public static final int cancelAccount = R.id.cancelAccount;
    public static final int changePassword = R.id.changePassword;
    public static final int continueVip = R.id.continueVip;
    public static final int emptyView = R.id.emptyView;
    /**
     * et_password1 and et_password2 are two different fields from et_password, and so are
     * passwordOp and password1Op; take the one whose name matches the view in the layout being
     * inflated.
     */
    public static final int et_account = R.id.et_account;
    public static final int et_password = R.id.et_password;
    public static final int et_password1 = R.id.et_password1;
    public static final int et_password2 = R.id.et_password2;
    public static final int iv_vip = R.id.iv_vip;
    public static final int limitDayLayout = R.id.limitDayLayout;
    public static final int login = R.id.login;
    public static final int logout = R.id.logout;
    public static final int name1 = R.id.name1;
    public static final int name2 = R.id.name2;
    public static final int name3 = R.id.name3;
    public static final int nick = R.id.nick;
    public static final int openVip = R.id.openVip;
    /**
     * The price, original-price, name and vip-layout ids come in sets numbered 1 to 3, and code
     * that fills them by position must keep the same suffix for each row.
     */
    public static final int originalPrice1 = R.id.originalPrice1;
    public static final int originalPrice2 = R.id.originalPrice2;
    public static final int originalPrice3 = R.id.originalPrice3;
    public static final int password1Op = R.id.password1Op;
    public static final int passwordOp = R.id.passwordOp;
    public static final int price1 = R.id.price1;
    public static final int price2 = R.id.price2;
    public static final int price3 = R.id.price3;
    public static final int privacy = R.id.privacy;
    public static final int privacyLink = R.id.privacyLink;
    public static final int privacyPolicy = R.id.privacyPolicy;
    public static final int recyclerAlbum = R.id.recyclerAlbum;
    public static final int recyclerColor = R.id.recyclerColor;
    public static final int recyclerMain = R.id.recyclerMain;
    public static final int recyclerPickerMedia = R.id.recyclerPickerMedia;
    public static final int recycler_mine = R.id.recycler_mine;
    public static final int register = R.id.register;
    /**
     * topBar and topbar are two separate fields that copy two different R.id entries and differ
     * only in case; use the one that matches the layout actually inflated.
     */
    public static final int topBar = R.id.topBar;
    public static final int topbar = R.id.topbar;
    public static final int tv_app_version = R.id.tv_app_version;
    public static final int tv_customer_service = R.id.tv_customer_service;
    public static final int tv_personal = R.id.tv_personal;
    public static final int tv_service_des = R.id.tv_service_des;
    public static final int updateBtn = R.id.updateBtn;
    public static final int userAgreement = R.id.userAgreement;
    public static final int username = R.id.username;
    public static final int vipAvailableDays = R.id.vipAvailableDays;
    public static final int vipLayout1 = R.id.vipLayout1;
    public static final int vipLayout2 = R.id.vipLayout2;
    public static final int vipLayout3 = R.id.vipLayout3;
    public static final int vipState = R.id.vipState;
    public static final int vipType = R.id.vipType;
    public static final int webView = R.id.webView;
    public static final int wechatLogin = R.id.wechatLogin;
}
