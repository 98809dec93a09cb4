/*
 * Login screen with account and password fields, a show/hide password toggle, an agreement
 * checkbox and links to the privacy and user-agreement pages, all routed through onItemBtnClick. A
 * login tap passes validateForm, and then doLogin posts the account and encoded password to
 * api/dologin. On code 200 the returned user is saved in UserSession and a UserEvent is posted on
 * EventBus; the activity then sets RESULT_OK and finishes. If the screen was opened in buy mode
 * and the user is not a VIP, a successful login also opens VipActivity. Launcher.start is the
 * entry point that opens this screen from another activity.
 */
package com.white.border.photo.loginAndVip.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.white.border.photo.R;
import com.white.border.photo.ViewIds;
import com.white.border.photo.activity.PrivacyActivity;
import com.white.border.photo.base.BaseActivity;
import com.white.border.photo.loginAndVip.model.ApiModel;
import com.white.border.photo.loginAndVip.model.User;
import com.white.border.photo.loginAndVip.model.UserEvent;
import com.white.border.photo.support.Md5Util;
import com.white.border.photo.support.UserSession;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;

import rxhttp.RxHttp;
import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.internals.AnkoInternals;

public final class LoginActivity extends BaseActivity {
    /**
     * The constructor is private, so this field holds the only Launcher instance.
     */
    public static final Launcher launcher = new Launcher();
    /**
     * Set from the isBuy extra in initViews and read only after a successful login; it is false
     * when the extra is absent.
     */
    private boolean buyMode;
    private HashMap _$_findViewCache;

    /**
     * Checks account, then password, then the agreement tick, and reports only the first failure,
     * anchored on agreeLayout. Both fields only need to be non-empty here; there is no
     * six-character rule. Example: a filled account and password with the agreement unticked shows
     * the agreement tip and sends no request.
     */
    private void validateForm() {
        EditText etAccount = (EditText) _$_findCachedViewById(ViewIds.et_account);
        String account = etAccount.getText().toString();
        LinearLayout tipView;
        String tip;
        if (account.length() == 0) {
            tipView = (LinearLayout) _$_findCachedViewById(ViewIds.agreeLayout);
            tip = "\u8bf7\u8f93\u5165\u8d26\u53f7";
        } else {
            EditText etPassword = (EditText) _$_findCachedViewById(ViewIds.et_password);
            String password = etPassword.getText().toString();
            if (password.length() == 0) {
                tipView = (LinearLayout) _$_findCachedViewById(ViewIds.agreeLayout);
                tip = "\u8bf7\u8f93\u5165\u5bc6\u7801";
            } else {
                ImageView agree = (ImageView) _$_findCachedViewById(ViewIds.agree);
                // The agreement state lives only in the selected flag of the agree image, which
                // onItemBtnClick toggles.
                if (agree.isSelected()) {
                    doLogin(account, password);
                    return;
                }
                tipView = (LinearLayout) _$_findCachedViewById(ViewIds.agreeLayout);
                tip = "\u8bf7\u9605\u8bfb\u5e76\u52fe\u9009\u7528\u6237\u534f\u8bae";
            }
        }
        showTimedWarning(tipView, tip);
    }

    private void doLogin(final String account, final String password) {
        showMessageDialog("\u6b63\u5728\u767b\u5f55...");
        // Encoded once and reused: sent as pwd and later stored on the saved user.
        final String encodedPassword = Md5Util.encode(password);
        RxHttp param = RxHttp.postForm("api/dologin");
        param.add("appid", "YOUR_APP_ID");
        param.add("username", account);
        param.add("pwd", encodedPassword);
        // Callbacks run on the main thread, bound to this activity's lifecycle, so they can show
        // toasts and finish the screen.
        param.asClass(ApiModel.class).to(RxLife.toMain(this)).subscribe(new Consumer<ApiModel>() {
            @Override
            public void accept(ApiModel model) {
                dismissMessageDialog();
                if (model.getCode() == 200) {
                    Toast.makeText(LoginActivity.this, "\u767b\u5f55\u6210\u529f", Toast.LENGTH_LONG).show();
                    // On code 200 the user from getObj is used without a null check, so a
                    // successful reply is expected to carry one.
                    User user = model.getObj();
                    user.setPassword(encodedPassword);
                    UserSession.getInstance().saveUser(user);
                    // Posted only after saveUser, so anything that reacts to the event and reads
                    // UserSession finds the new user.
                    EventBus.getDefault().post(new UserEvent());
                    // Example: with buyMode true and isVip 0, VipActivity is opened; with isVip 1,
                    // or buyMode false, it is skipped. In every case this screen still sets its
                    // result and finishes.
                    if (buyMode && user.getIsVip() == 0) {
                        AnkoInternals.internalStartActivity(LoginActivity.this, VipActivity.class, new Pair[0]);
                    }
                    // RESULT_OK is the only result the Launcher callback acts on to finish the
                    // calling activity.
                    setResult(RESULT_OK);
                    finish();
                } else if (TextUtils.isEmpty(model.getMsg())) {
                    showTimedTip(_$_findCachedViewById(ViewIds.agreeLayout),
                            "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5\uff01");
                } else {
                    showTimedTip(_$_findCachedViewById(ViewIds.agreeLayout), model.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // Request or parse errors show a fixed login-failure tip after the dialog is
                // dismissed.
                dismissMessageDialog();
                showTimedTip(_$_findCachedViewById(ViewIds.agreeLayout), "\u767b\u5f55\u5931\u8d25");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_login;
    }

    /**
     * The back button finishes without setting RESULT_OK, so a screen opened through Launcher
     * stays open when the user backs out.
     */
    @Override
    protected void initViews() {
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar)).addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar)).setBackgroundAlpha(0);
        // Read after the views are set up; it only matters once a login succeeds.
        buyMode = getIntent().getBooleanExtra("isBuy", false);
    }

    @Override
    protected boolean isStatusBarLight() {
        return true;
    }

    /**
     * Same per-id cache as in ChangePasswordActivity: the first lookup goes through findViewById,
     * and a stored null is retried on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    public final void onItemBtnClick(View v) {
        // The selected state means the password is shown in plain text through
        // HideReturnsTransformationMethod; unselected means it is masked. The icon follows that
        // state.
        if (v == _$_findCachedViewById(ViewIds.passwordOp)) {
            QMUIAlphaImageButton button = (QMUIAlphaImageButton) _$_findCachedViewById(ViewIds.passwordOp);
            button.setSelected(!button.isSelected());
            EditText text;
            TransformationMethod method;
            if (button.isSelected()) {
                button.setImageResource(R.mipmap.login_password_show);
                text = (EditText) _$_findCachedViewById(ViewIds.et_password);
                method = HideReturnsTransformationMethod.getInstance();
            } else {
                button.setImageResource(R.mipmap.login_password_hide);
                text = (EditText) _$_findCachedViewById(ViewIds.et_password);
                method = PasswordTransformationMethod.getInstance();
            }
            text.setTransformationMethod(method);
            // Moves the cursor back to the end of the text after the display mode changes.
            text.setSelection(text.length());
        } else if (v == _$_findCachedViewById(ViewIds.login)) {
            validateForm();
        } else if (v == _$_findCachedViewById(ViewIds.agreeLayout)) {
            ImageView agree = (ImageView) _$_findCachedViewById(ViewIds.agree);
            agree.setSelected(!agree.isSelected());
            agree.setImageResource(agree.isSelected() ? R.mipmap.login_checkbox_sel : R.mipmap.login_checkbox_nor);
        } else if (v == _$_findCachedViewById(ViewIds.privacy)) {
            // The two links differ only in the number passed to PrivacyActivity.LAUNCHER.start: 0
            // here and 1 for userAgreement.
            PrivacyActivity.LAUNCHER.start(this, 0);
        } else if (v == _$_findCachedViewById(ViewIds.userAgreement)) {
            PrivacyActivity.LAUNCHER.start(this, 1);
        }
    }

    public static final class Launcher {

        private Launcher() {
        }

        /**
         * Each call registers a new callback on the caller's ActivityResultRegistry under a random
         * UUID key, so repeated calls never share a key. It then launches this screen with the
         * isBuy extra, copied into a new Intent. Any result other than RESULT_OK, for example the
         * user backing out, leaves the caller untouched.
         */
        public final void start(ComponentActivity context, boolean buy) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("isBuy", buy);
            // the calling screen closes once the login screen reports success
            context.getActivityResultRegistry().register(java.util.UUID.randomUUID().toString(), new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    context.finish();
                }
            }).launch(new Intent(intent));
        }
    }
}
