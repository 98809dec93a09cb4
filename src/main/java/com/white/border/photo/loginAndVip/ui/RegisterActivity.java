/*
 * Registration screen offering two routes. The first checks the account, password, confirmation
 * and agreement checkbox, then posts a form to api/doRegister. The second is a WeChat sign-in
 * chain: it gets an SDK auth code, exchanges it for an OAuth token, fetches the user profile, and
 * then registers on the app server or logs in there. Every successful path ends the same way: the
 * returned user gets the MD5 password set, is saved to UserSession, and a UserEvent is posted on
 * EventBus; VipActivity opens when isBuy was true and the user is not VIP, and the activity
 * finishes. Network results come back through RxLife bound to this activity, and each chain's
 * progress dialog is dismissed by whichever step ends it.
 */
package com.white.border.photo.loginAndVip.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.white.border.photo.R;
import com.white.border.photo.ViewIds;
import com.white.border.photo.activity.PrivacyActivity;
import com.white.border.photo.base.BaseActivity;
import com.white.border.photo.support.Md5Util;
import com.white.border.photo.support.UserSession;
import com.white.border.photo.support.WechatLogin;
import com.white.border.photo.loginAndVip.model.ApiModel;
import com.white.border.photo.loginAndVip.model.User;
import com.white.border.photo.loginAndVip.model.UserEvent;
import com.white.border.photo.loginAndVip.wechatpay.WechatLoginModel;
import com.white.border.photo.loginAndVip.wechatpay.WechatUserInfo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.HashMap;

import rxhttp.RxHttp;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.internals.AnkoInternals;

/**
 * 注册界面
 */
public final class RegisterActivity extends BaseActivity {
    /**
     * Entry point for opening this screen; callers use the shared launcher instance at the bottom
     * of the class, since the constructor is private.
     */
    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Starts this activity with the "isBuy" extra set to buy, which initViews copies into
         * buyRequested. A null context starts nothing and fails silently.
         */
        public final void start(android.content.Context context, boolean buy) {
            if (context != null) {
                AnkoInternals.internalStartActivity(context, RegisterActivity.class, new Pair[]{TuplesKt.to("isBuy", buy)});
            }
        }
    }

    /**
     * Copied from the isBuy extra. After any successful login or registration it decides whether
     * VipActivity opens for a non-VIP user, and the top bar's password-login button forwards it to
     * LoginActivity.
     */
    private boolean buyRequested;

    /**
     * Maps a view id to its View for findViewCached; it stays null until the first lookup creates
     * it.
     */
    private HashMap viewCache;

    /**
     * Dispatches a click by comparing the clicked view with each cached view in turn. Only the two
     * visibility toggles fall through to the cursor step at the end; every other branch returns
     * early, and a view matching none of them does nothing.
     */
    public final void onItemBtnClick(View view) {
        // Id of the password field whose toggle was clicked; only the two toggle branches assign
        // it, because only they reach the line that uses it.
        int et;
        if (Intrinsics.areEqual(view, (QMUIAlphaImageButton) findViewCached(ViewIds.passwordOp))) {
            // 密码可见不可见
            QMUIAlphaImageButton passwordOp = (QMUIAlphaImageButton) RegisterActivity.this
                    .findViewCached(ViewIds.passwordOp);
            // The button's selected state is the visibility flag: selected means the show icon
            // with plain text, unselected means the hide icon with masked text.
            passwordOp.setSelected(!passwordOp.isSelected());
            if (passwordOp.isSelected()) {
                ((QMUIAlphaImageButton) RegisterActivity.this.findViewCached(ViewIds.passwordOp))
                        .setImageResource(R.mipmap.login_password_show);
                EditText et_password = (EditText) RegisterActivity.this
                        .findViewCached(ViewIds.et_password);
                // HideReturnsTransformationMethod displays the typed characters as they are, while
                // PasswordTransformationMethod in the other branch masks them.
                et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ((QMUIAlphaImageButton) RegisterActivity.this.findViewCached(ViewIds.passwordOp))
                        .setImageResource(R.mipmap.login_password_hide);
                EditText et_password = (EditText) RegisterActivity.this
                        .findViewCached(ViewIds.et_password);
                et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Remembered so that, after the branch chain, the cursor of this field is put at the
            // end of its text once the display transformation has changed.
            et = ViewIds.et_password;
        } else if (Intrinsics.areEqual(view, (QMUIAlphaImageButton) findViewCached(ViewIds.password1Op))) {
            // 密码1可见不可见
            QMUIAlphaImageButton password1Op = (QMUIAlphaImageButton) RegisterActivity.this
                    .findViewCached(ViewIds.password1Op);
            // Same toggle as above, applied to the confirmation field and its own button.
            password1Op.setSelected(!password1Op.isSelected());
            if (password1Op.isSelected()) {
                ((QMUIAlphaImageButton) RegisterActivity.this.findViewCached(ViewIds.password1Op))
                        .setImageResource(R.mipmap.login_password_show);
                EditText et_password1 = (EditText) RegisterActivity.this
                        .findViewCached(ViewIds.et_password1);
                et_password1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ((QMUIAlphaImageButton) RegisterActivity.this.findViewCached(ViewIds.password1Op))
                        .setImageResource(R.mipmap.login_password_hide);
                EditText et_password1 = (EditText) RegisterActivity.this
                        .findViewCached(ViewIds.et_password1);
                et_password1.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            et = ViewIds.et_password1;
        } else if (Intrinsics.areEqual(view, (QMUIAlphaImageButton) findViewCached(ViewIds.register))) {
            // 注册事件
            validateAndRegister();
            return;
        } else if (Intrinsics.areEqual(view, (QMUIAlphaImageButton) findViewCached(ViewIds.wechatLogin))) {
            // 微信登录
            startWechatLogin();
            return;
        } else if (Intrinsics.areEqual(view, (LinearLayout) findViewCached(ViewIds.agreeLayout))) {
            // 用户信息相关协议
            ImageView agree = (ImageView) RegisterActivity.this.findViewCached(ViewIds.agree);
            // The checkbox's selected state is the agreement flag that validateAndRegister and
            // startWechatLogin read before doing anything else.
            agree.setSelected(!agree.isSelected());
            ((ImageView) RegisterActivity.this.findViewCached(ViewIds.agree))
                    .setImageResource(agree.isSelected() ? R.mipmap.login_checkbox_sel : R.mipmap.login_checkbox_nor);
            return;
        } else if (Intrinsics.areEqual(view, (TextView) findViewCached(ViewIds.privacyPolicy))) {
            // The privacy policy link passes 0 to PrivacyActivity's launcher and the user
            // agreement link below passes 1.
            PrivacyActivity.LAUNCHER.start(this, 0);
            return;
        } else if (Intrinsics.areEqual(view, (TextView) findViewCached(ViewIds.userAgreement))) {
            PrivacyActivity.LAUNCHER.start(this, 1);
            return;
        } else {
            return;
        }
        ((EditText) RegisterActivity.this.findViewCached(et)).setSelection(((EditText) RegisterActivity.this.findViewCached(et)).length());
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing its own warning
     * anchored on the agreement row. The order is: empty account, account shorter than 6, empty
     * password, password shorter than 6, confirmation differs, agreement unticked. Example:
     * account "user01" (6 chars) passes, then password "abc12" (5 chars) stops with the length
     * warning before the confirmation is read. Only when every check passes does registerAccount
     * run, with the unhashed password.
     */
    private final void validateAndRegister() {
        String account = ((EditText) RegisterActivity.this.findViewCached(ViewIds.et_account))
                .getText().toString();
        // The empty check comes before the length check so a blank field gets "请输入账号" instead of
        // the length message; lengths count Java chars.
        if (!(account.length() == 0)) {
            if (account.length() >= 6) {
                // 密码框校验
                String password = ((EditText) RegisterActivity.this.findViewCached(ViewIds.et_password))
                        .getText().toString();
                if (!(password.length() == 0)) {
                    if (password.length() >= 6) {
                        String passwordConfirm = ((EditText)
                                RegisterActivity.this.findViewCached(ViewIds.et_password1)).getText()
                                .toString();
                        // Exact, case-sensitive comparison with no trimming, so a trailing space
                        // in either field counts as a mismatch.
                        if (Intrinsics.areEqual(password, passwordConfirm)) {
                            // 同意条款校验
                            ImageView agree = (ImageView) RegisterActivity.this.findViewCached(ViewIds.agree);
                            // Throws if the agree view is missing rather than treating the box as
                            // unticked.
                            Intrinsics.checkNotNull(agree);
                            if (agree.isSelected()) {
                                // 执行注册
                                registerAccount(account, password);
                                return;
                            } else {
                                showTimedWarning((LinearLayout) RegisterActivity.this.findViewCached(ViewIds.agreeLayout), "请阅读并勾选用户协议");
                                return;
                            }
                        } else {
                            showTimedWarning((LinearLayout) RegisterActivity.this
                                    .findViewCached(ViewIds.agreeLayout), "密码不一致");
                            return;
                        }
                    } else {
                        showTimedWarning((LinearLayout) RegisterActivity.this
                                .findViewCached(ViewIds.agreeLayout), "密码的长度不能少于6个字符");
                        return;
                    }
                } else {
                    showTimedWarning((LinearLayout) RegisterActivity.this
                            .findViewCached(ViewIds.agreeLayout), "请输入密码");
                    return;
                }
            } else {
                showTimedWarning((LinearLayout) RegisterActivity.this
                        .findViewCached(ViewIds.agreeLayout), "账号的长度不能少于6个字符");
                return;
            }
        } else {
            showTimedWarning((LinearLayout) RegisterActivity.this
                    .findViewCached(ViewIds.agreeLayout), "请输入账号");
            return;
        }
    }

    /**
     * Second step of WeChat sign-in, called with the auth code from the SDK callback, and the
     * first network step of that chain. It shows the progress dialog that stays up through
     * fetchWechatUserInfo and registerWechatUser until one of them, or loginWithPassword,
     * dismisses it.
     */
    private final void loginWithWechatCode(String code) {
        showMessageDialog("正在登录...");
        // App id, secret and code fill the three %s slots in that order; Arrays.copyOf only copies
        // the three-element array passed as varargs.
        String format = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                Arrays.copyOf(new Object[]{"YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET",
                        code}, 3));
        Observable<WechatLoginModel> observable = RxHttp.get(format).asClass(WechatLoginModel.class);
        // RxLife.toMain delivers results on the main thread and binds the subscription to this
        // activity, so the toasts and dialog calls in the callbacks run on the UI thread.
        ObservableLife<WechatLoginModel> observableLife = observable.to(RxLife.toMain(this));
        Consumer<WechatLoginModel> onResult = new Consumer<WechatLoginModel>() {
            @Override
            public final void accept(WechatLoginModel wechatLoginModel) {
                RegisterActivity registerActivity = RegisterActivity.this;
                // The openid and access token from the token response are handed straight to the
                // profile request.
                String openid = wechatLoginModel.openid;
                String accessToken = wechatLoginModel.access_token;
                RegisterActivity.callFetchWechatUserInfo(registerActivity,
                        openid, accessToken);
            }
        };

        observableLife.subscribe(onResult, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                // A failed token request ends the chain, so the dialog opened above is closed
                // before the toast.
                RegisterActivity.callDismissMessageDialog(RegisterActivity.this);
                Toast.makeText(RegisterActivity.this, "登录失败，请重试",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Third step of WeChat sign-in: requests the profile in Simplified Chinese using the token and
     * openid. On success it passes the profile to registerWechatUser while the progress dialog is
     * still showing.
     */
    private final void fetchWechatUserInfo(String openid, String accessToken) {
        String format = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s&lang=zh_CN",
                Arrays.copyOf(new Object[]{accessToken, openid}, 2));
        Observable<WechatUserInfo> observable = RxHttp.get(format).asClass(WechatUserInfo.class);
        ObservableLife<WechatUserInfo> observableLife = observable.to(RxLife.toMain(this));
        Consumer<WechatUserInfo> onResult = new Consumer<WechatUserInfo>() {
            @Override
            public final void accept(WechatUserInfo wechatUserInfo) {
                // The response counts as failed only when errcode is non-null and non-empty; null
                // and "" both go on to registration.
                if (wechatUserInfo.errcode != null) {
                    if (!(wechatUserInfo.errcode.length() == 0)) {
                        Toast.makeText(RegisterActivity.this, "登录失败，请重试",
                                Toast.LENGTH_SHORT).show();
                        RegisterActivity.callDismissMessageDialog(RegisterActivity.this);
                        return;
                    }
                }
                RegisterActivity registerActivity = RegisterActivity.this;
                RegisterActivity.callWechatRegister(registerActivity, wechatUserInfo);
            }
        };

        observableLife.subscribe(onResult, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                RegisterActivity.callDismissMessageDialog(RegisterActivity.this);
                Toast.makeText(RegisterActivity.this, "登录失败，请重试",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Logs in by posting the account and the MD5 of the password to api/dologin. It shows no
     * dialog itself: in this class it is reached only through callPasswordLogin from
     * registerWechatUser, so its callbacks dismiss the dialog opened in loginWithWechatCode.
     */
    private final void loginWithPassword(String account, String password) {
        // Hashed once here; the same hash goes in the form and onto the saved user.
        String pwdMd5 = Md5Util.encode(password);

        RxHttp form = RxHttp.postForm("api/dologin").add("appid", "YOUR_API_APP_ID")
                .add("username", account).add("pwd", pwdMd5);
        Observable<ApiModel> observable = form.asClass(ApiModel.class);
        ObservableLife<ApiModel> observableLife = observable.to(RxLife.toMain(this));
        Consumer<ApiModel> onResult = new Consumer<ApiModel>() {
            @Override
            public final void accept(ApiModel apiModel) {
                RegisterActivity.callDismissMessageDialog(RegisterActivity.this);
                // Code 200 is the only success; any other code shows the server msg, or the
                // generic network text when msg is empty.
                if (apiModel.getCode() == 200) {
                    Toast.makeText(RegisterActivity.this,
                            "登录成功", Toast.LENGTH_LONG).show();
                    User user = apiModel.getObj();
                    // The stored user carries the hash, not the plain password.
                    user.setPassword(pwdMd5);
                    UserSession.getInstance().saveUser(user);
                    // Posted after saveUser, so the event follows the stored session.
                    EventBus.getDefault().post(new UserEvent());
                    // VipActivity is started before finish so the purchase flow continues, only
                    // when isBuy was true and getIsVip() is 0.
                    if (RegisterActivity.getBuyRequested(RegisterActivity.this) && user.getIsVip() == 0) {
                        AnkoInternals.internalStartActivity(RegisterActivity.this, VipActivity.class, new Pair[0]);
                    }
                    RegisterActivity.this.finish();
                } else if (TextUtils.isEmpty(apiModel.getMsg())) {
                    RegisterActivity.callShowError(RegisterActivity.this,
                            (LinearLayout) RegisterActivity.this.findViewCached(ViewIds.agreeLayout),
                            "网络异常，请重试！");
                } else {
                    RegisterActivity.callShowError(RegisterActivity.this,
                            (LinearLayout) RegisterActivity.this.findViewCached(ViewIds.agreeLayout),
                            apiModel.getMsg());
                }
            }
        };

        observableLife.subscribe(onResult, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                RegisterActivity.callDismissMessageDialog(RegisterActivity.this);
                RegisterActivity.callShowError(RegisterActivity.this,
                        (LinearLayout) RegisterActivity.this.findViewCached(ViewIds.agreeLayout),
                        "登录失败");
            }
        });
    }

    /**
     * Registers a normal account with loginType "1". It shows the "请稍后..." dialog, which is
     * dismissed in both the result and the error callback before anything else happens.
     */
    private final void registerAccount(String account, String password) {
        showMessageDialog("请稍后...");
        String pwdMd5 = Md5Util.encode(password);

        RxHttp form = RxHttp.postForm("api/doRegister").add("appid", "YOUR_API_APP_ID")
                .add("username", account).add("pwd", pwdMd5).add("loginType", "1");
        Observable<ApiModel> observable = form.asClass(ApiModel.class);

        ObservableLife<ApiModel> observableLife = observable.to(RxLife.toMain(this));

        Consumer<ApiModel> onResult = new Consumer<ApiModel>() {
            @Override
            public final void accept(ApiModel apiModel) {
                RegisterActivity.callDismissMessageDialog(RegisterActivity.this);
                // Code 200 succeeds as in loginWithPassword; code 1 is shown as the fixed "账号已存在"
                // text whatever msg says; other codes show msg or the generic text.
                if (apiModel.getCode() == 200) {
                    Toast.makeText(RegisterActivity.this,
                            "注册成功", Toast.LENGTH_LONG).show();
                    User user = apiModel.getObj();
                    user.setPassword(pwdMd5);
                    UserSession.getInstance().saveUser(user);
                    EventBus.getDefault().post(new UserEvent());
                    if (RegisterActivity.getBuyRequested(RegisterActivity.this) && user.getIsVip() == 0) {
                        AnkoInternals.internalStartActivity(RegisterActivity.this, VipActivity.class, new Pair[0]);
                    }
                    RegisterActivity.this.finish();
                } else if (apiModel.getCode() == 1) {
                    RegisterActivity.callShowError(RegisterActivity.this,
                            (LinearLayout) RegisterActivity.this.findViewCached(ViewIds.agreeLayout),
                            "账号已存在");
                } else if (TextUtils.isEmpty(apiModel.getMsg())) {
                    RegisterActivity.callShowError(RegisterActivity.this,
                            (LinearLayout) RegisterActivity.this.findViewCached(ViewIds.agreeLayout),
                            "网络异常，请重试！");
                } else {
                    RegisterActivity.callShowError(RegisterActivity.this,
                            (LinearLayout) RegisterActivity.this.findViewCached(ViewIds.agreeLayout),
                            apiModel.getMsg());
                }
            }
        };

        observableLife.subscribe(onResult, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                RegisterActivity.callDismissMessageDialog(RegisterActivity.this);
                RegisterActivity.callShowError(RegisterActivity.this,
                        (LinearLayout) RegisterActivity.this.findViewCached(ViewIds.agreeLayout),
                        "网络异常，请重试！");
            }
        });
    }

    /**
     * Registers the WeChat user on the app server with loginType "2": the openid is the username,
     * MD5(openid) is the password, and the WeChat nickname is sent as nickName. When the server
     * answers code 1 (account exists), it falls back to loginWithPassword with the openid as both
     * account and password.
     */
    private final void registerWechatUser(WechatUserInfo userInfo) {
        // loginWithPassword hashes whatever password it is given, so the code-1 fallback below
        // passes the raw openid and gets this same MD5. The stored password therefore matches on
        // both paths.
        String pwdMd5 = Md5Util.encode(userInfo.openid);
        RxHttp form = RxHttp.postForm("api/doRegister").add("appid", "YOUR_API_APP_ID")
                .add("username", userInfo.openid).add("pwd", pwdMd5).add("loginType", "2")
                .add("nickName", userInfo.nickname);
        Observable<ApiModel> observable = form.asClass(ApiModel.class);
        ObservableLife<ApiModel> observableLife = observable.to(RxLife.toMain(this));
        Consumer<ApiModel> onResult = new Consumer<ApiModel>() {
            @Override
            public final void accept(ApiModel apiModel) {
                if (apiModel.getCode() == 200) {
                    // The dialog is dismissed here and in the final else branch only; the code-1
                    // branch leaves it up for loginWithPassword to close.
                    RegisterActivity.callDismissMessageDialog(RegisterActivity.this);
                    Toast.makeText(RegisterActivity.this, "登录成功",
                            Toast.LENGTH_LONG).show();
                    User user = apiModel.getObj();
                    user.setPassword(pwdMd5);
                    UserSession.getInstance().saveUser(user);
                    EventBus.getDefault().post(new UserEvent());
                    if (RegisterActivity.getBuyRequested(RegisterActivity.this) && user.getIsVip() == 0) {
                        AnkoInternals.internalStartActivity(RegisterActivity.this, VipActivity.class, new Pair[0]);
                    }
                    RegisterActivity.this.finish();
                } else if (apiModel.getCode() == 1) {
                    RegisterActivity registerActivity = RegisterActivity.this;
                    String account = userInfo.openid;
                    // The raw openid is passed, not pwdMd5, because loginWithPassword applies
                    // Md5Util itself; passing pwdMd5 would hash it twice and fail to match.
                    String password = userInfo.openid;

                    RegisterActivity.callPasswordLogin(registerActivity, account, password);
                } else {
                    RegisterActivity.callDismissMessageDialog(RegisterActivity.this);
                    if (TextUtils.isEmpty(apiModel.getMsg())) {
                        RegisterActivity.callShowError(RegisterActivity.this,
                                (LinearLayout) RegisterActivity.this.findViewCached(ViewIds.agreeLayout), "网络异常，请重试！");
                    } else {
                        RegisterActivity.callShowError(RegisterActivity.this,
                                (LinearLayout) RegisterActivity.this.findViewCached(ViewIds.agreeLayout),
                                apiModel.getMsg());
                    }
                }
            }
        };
        observableLife.subscribe(onResult, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                RegisterActivity.callDismissMessageDialog(RegisterActivity.this);
                RegisterActivity.callShowError(RegisterActivity.this,
                        (LinearLayout) RegisterActivity.this.findViewCached(ViewIds.agreeLayout),
                        "网络异常，请重试！");
            }
        });
    }

    /**
     * First step of WeChat sign-in. It requires the agreement box to be ticked, initialises the
     * WechatLogin helper and requests a login; the code delivered to onSuccess continues in
     * loginWithWechatCode.
     */
    private final void startWechatLogin() {
        ImageView agree = (ImageView) findViewCached(ViewIds.agree);
        if (!agree.isSelected()) {
            showTimedWarning((LinearLayout) RegisterActivity.this
                    .findViewCached(ViewIds.agreeLayout), "请阅读并勾选用户协议");
            return;
        }
        // init runs before getInstance on every attempt, with the same app id used in initViews.
        WechatLogin.init(RegisterActivity.this, "YOUR_WECHAT_APP_ID");
        WechatLogin.getInstance().login(new WechatLogin.LoginCallback() {
            @Override
            public void onSuccess(String code) {
                RegisterActivity.callWechatLogin(RegisterActivity.this, code);
            }

            @Override
            public void onFailure() {
                // No dialog has been shown yet at this stage, so failure and cancel only toast and
                // need no dismiss.
                Toast.makeText(RegisterActivity.this, "登录失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(RegisterActivity.this, "用户取消", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected boolean isStatusBarLight() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_register;
    }

    /**
     * Sets up the top bar: the back image finishes the screen, the right "密码登录" button opens
     * LoginActivity with the same buy flag, and the bar background becomes fully transparent. It
     * then registers the app id with the WeChat SDK and reads the isBuy extra.
     */
    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar))
                .addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image)
                .setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        RegisterActivity.this.finish();
                    }
                });
        Button rightBtn = ((QMUITopBarLayout) RegisterActivity.this.findViewCached(ViewIds.topBar))
                .addRightTextButton("密码登录", R.id.top_bar_right_text);
        rightBtn.setTextColor(Color.parseColor("#212832"));
        rightBtn.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // buyRequested is read at click time, so it reflects the value assigned at the end
                // of initViews.
                LoginActivity.launcher.start(RegisterActivity.this,
                        RegisterActivity.getBuyRequested(RegisterActivity.this));
            }
        });
        ((QMUITopBarLayout) RegisterActivity.this.findViewCached(ViewIds.topBar)).setBackgroundAlpha(0);
        // The third argument is the SDK's checkSignature flag, set to false; registerApp uses the
        // same id.
        IWXAPI api = WXAPIFactory.createWXAPI(RegisterActivity.this, "YOUR_WECHAT_APP_ID",
                false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Defaults to false when the screen was opened without the extra.
        buyRequested = getIntent().getBooleanExtra("isBuy", false);
    }

    /**
     * The static call* and get* methods let the anonymous callbacks above reach this activity's
     * private members; each one only forwards to the instance.
     */
    public static final /* synthetic */ void callPasswordLogin(RegisterActivity activity, String account,
                                                               String password) {
        activity.loginWithPassword(account, password);
    }

    public static final /* synthetic */ void callDismissMessageDialog(RegisterActivity activity) {
        activity.dismissMessageDialog();
    }

    public static final /* synthetic */ boolean getBuyRequested(RegisterActivity activity) {
        return activity.buyRequested;
    }

    public static final /* synthetic */ void callWechatRegister(RegisterActivity activity,
                                                                WechatUserInfo wechatUserInfo) {
        activity.registerWechatUser(wechatUserInfo);
    }

    public static final /* synthetic */ void callWechatLogin(RegisterActivity activity, String code) {
        activity.loginWithWechatCode(code);
    }

    public static final /* synthetic */ void
    callFetchWechatUserInfo(RegisterActivity activity, String openid, String accessToken) {
        activity.fetchWechatUserInfo(openid, accessToken);
    }

    /**
     * Server and network errors go through showTimedTip on the given view, whereas the input
     * checks use showTimedWarning.
     */
    public static final /* synthetic */ void callShowError(RegisterActivity activity, View view
            , String message) {
        activity.showTimedTip(view, message);
    }

    /**
     * Returns the view for id, calling findViewById only on a cache miss. Example: the first call
     * for ViewIds.agree stores the ImageView and later calls return the stored one. A null result
     * is stored too but reads back as null, so that id is searched again on the next call.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Shared launcher; for example, RegisterActivity.launcher.start(context, true) opens the
     * screen in buy mode.
     */
    public static final RegisterActivity.Launcher launcher = new Launcher();
}
