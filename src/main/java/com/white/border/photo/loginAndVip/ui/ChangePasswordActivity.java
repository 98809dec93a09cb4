/*
 * Screen for changing the signed-in user's password. A tap on updateBtn reaches onItemBtnClick,
 * which runs validateForm. The first failing check shows a timed warning on the top bar, and only
 * a fully valid form calls update. update sends the user name and both passwords, each passed
 * through Md5Util.encode, to api/updatePsw, and handles the reply on the main thread. On code 200
 * the returned user, with its password set to the encoded new password, replaces the session user
 * and the screen closes.
 */
package com.white.border.photo.loginAndVip.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.white.border.photo.R;
import com.white.border.photo.ViewIds;
import com.white.border.photo.base.BaseActivity;
import com.white.border.photo.loginAndVip.model.ApiModel;
import com.white.border.photo.loginAndVip.model.User;
import com.white.border.photo.support.Md5Util;
import com.white.border.photo.support.UserSession;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;

import rxhttp.RxHttp;

public final class ChangePasswordActivity extends BaseActivity {
    private HashMap _$_findViewCache;

    /**
     * Checks run in a fixed order: old password non-empty, new password non-empty, new password at
     * least six characters, then confirmation equal to the new password. Example: old "abc" and
     * new "12345" stop at the length check (5 < 6), and the confirmation field is never read.
     */
    private void validateForm() {
        EditText etPassword = (EditText) _$_findCachedViewById(ViewIds.et_password);
        String oldPassword = etPassword.getText().toString();
        QMUITopBarLayout tipView;
        String tip;
        if (oldPassword.length() == 0) {
            tipView = (QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar);
            tip = "\u8bf7\u8f93\u5165\u65e7\u5bc6\u7801";
        } else {
            EditText etPassword1 = (EditText) _$_findCachedViewById(ViewIds.et_password1);
            String newPassword = etPassword1.getText().toString();
            if (newPassword.length() == 0) {
                tipView = (QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar);
                tip = "\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801";
            } else if (newPassword.length() < 6) {
                tipView = (QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar);
                tip = "\u65b0\u5bc6\u7801\u7684\u957f\u5ea6\u4e0d\u80fd\u5c11\u4e8e6\u4e2a\u5b57\u7b26";
            } else {
                EditText etPassword2 = (EditText) _$_findCachedViewById(ViewIds.et_password2);
                // equals compares the exact text, so a trailing space in only one of the two
                // fields counts as a mismatch.
                if (etPassword2.getText().toString().equals(newPassword)) {
                    update(oldPassword, newPassword);
                    return;
                }
                tipView = (QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar);
                tip = "\u5bc6\u7801\u4e0d\u4e00\u81f4";
            }
        }
        showTimedWarning(tipView, tip);
    }

    /**
     * The dialog shown here blocks the form until a callback dismisses it; both the success and
     * the error path dismiss it first.
     */
    private void update(String oldPassword, String newPassword) {
        showMessageDialog("\u8bf7\u7a0d\u540e...");
        // Kept final so the success callback can store exactly the encoded value that was sent as
        // newPsw.
        final String encodedPassword = Md5Util.encode(newPassword);
        RxHttp param = RxHttp.postForm("api/updatePsw");
        param.add("appid", "YOUR_APP_ID");
        // getUser is dereferenced without a check, so this screen requires a user to already be in
        // the session.
        User currentUser = UserSession.getInstance().getUser();
        param.add("username", currentUser.getUsername());
        param.add("oldPsw", Md5Util.encode(oldPassword));
        param.add("newPsw", encodedPassword);
        // RxLife.toMain delivers the callbacks on the main thread and ties them to this activity's
        // lifecycle, so they can touch views and call finish.
        param.asClass(ApiModel.class).to(RxLife.toMain(this)).subscribe(new Consumer<ApiModel>() {
            @Override
            public void accept(ApiModel model) {
                dismissMessageDialog();
                // 200 is the same value as AdConfigModel.SUCCESSCODE. Any other code counts as
                // failure.
                if (model.getCode() == 200) {
                    Toast.makeText(ChangePasswordActivity.this, "\u5bc6\u7801\u4fee\u6539\u6210\u529f", Toast.LENGTH_LONG).show();
                    // The user from the response gets the locally encoded new password before
                    // saving, so later session reads see the password this screen sent.
                    User user = model.getObj();
                    user.setPassword(encodedPassword);
                    UserSession.getInstance().saveUser(user);
                    finish();
                } else if (TextUtils.isEmpty(model.getMsg())) {
                    showTimedTip(_$_findCachedViewById(ViewIds.topBar),
                            "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5\uff01");
                } else {
                    showTimedTip(_$_findCachedViewById(ViewIds.topBar), model.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // Transport or parse errors land here instead of in the code check above, and
                // always show the same fixed failure tip.
                dismissMessageDialog();
                showTimedTip(_$_findCachedViewById(ViewIds.topBar), "\u5bc6\u7801\u4fee\u6539\u5931\u8d25");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_change_password;
    }

    /**
     * Sets the title and a back button that finishes the screen without a request, then makes the
     * top bar background fully transparent (alpha 0).
     */
    @Override
    protected void initViews() {
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar)).setTitle("\u4fee\u6539\u5bc6\u7801");
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar)).addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar)).setBackgroundAlpha(0);
    }

    @Override
    protected boolean isStatusBarLight() {
        return false;
    }

    /**
     * Looks up each id with findViewById once and keeps the result in _$_findViewCache. A null
     * result is stored too, but because a null entry fails the view == null test, the lookup is
     * simply retried on the next call.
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

    /**
     * Only updateBtn is handled; any other view passed in is ignored.
     */
    public final void onItemBtnClick(View v) {
        if (v == _$_findCachedViewById(ViewIds.updateBtn)) {
            validateForm();
        }
    }
}
