/*
 * Shows the signed-in user's profile and membership state from UserSession, and sends taps on its
 * rows to change-password, membership purchase, logout or account deletion. initViews fills the
 * screen through refreshUserInfo and refreshVipStatus. Every view lookup goes through
 * findCachedView, a lazily built map from view id to View. Logout and successful deletion follow
 * the same steps: clear the session, post a UserEvent on the default EventBus, then finish.
 * Deletion needs a confirmation dialog and then a form POST whose response code decides the
 * result.
 */
package com.white.border.photo.loginAndVip.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.white.border.photo.R;
import com.white.border.photo.ViewIds;
import com.white.border.photo.base.BaseActivity;
import com.white.border.photo.loginAndVip.model.AdConfigModel;
import com.white.border.photo.loginAndVip.model.User;
import com.white.border.photo.loginAndVip.model.UserEvent;
import com.white.border.photo.support.UserSession;
import com.white.border.photo.support.VipLevelNames;

import kotlin.Pair;

import java.util.HashMap;

import rxhttp.RxHttp;

public final class UserActivity extends BaseActivity {
    /**
     * Map from view id to View, created on the first findCachedView call.
     */
    private HashMap _$_findViewCache;

    /**
     * 注销账号
     */
    private final void requestAccountDeletion() {
        // A message dialog covers the request, and both the success and error consumers dismiss
        // it, so each outcome closes it.
        showMessageDialog("");
        // The form carries the current session user's username and password along with the app id.
        RxHttp request = RxHttp.postForm("api/delAccount");
        UserSession session = UserSession.getInstance();
        User user = session.getUser();
        request.add("username", user.getUsername());
        request.add("appid", "YOUR_APP_ID");
        request.add("password", user.getPassword());
        // RxLife.toMain delivers the result on the main thread and binds the subscription to this
        // activity, so the toasts and finish() run on the UI thread.
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new io.reactivex.rxjava3.functions.Consumer<AdConfigModel>() {
            @Override
            public final void accept(AdConfigModel apiModel) {
                dismissMessageDialog();
                // Only code 200 counts as success. Any other code keeps the session and only shows
                // a retry toast.
                if (apiModel.getCode() == 200) {
                    // The session is cleared before UserEvent is posted, so subscribers that read
                    // UserSession see the logged-out state.
                    UserSession.getInstance().logout();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new UserEvent());
                    Toast.makeText(UserActivity.this, "注销成功", Toast.LENGTH_SHORT).show();
                    UserActivity.this.finish();
                } else {
                    Toast.makeText(UserActivity.this, "注销失败，请重试", Toast.LENGTH_SHORT).show();
                }

            }
        }, new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                // A network or parsing failure is handled like a non-200 reply.
                dismissMessageDialog();
                Toast.makeText(UserActivity.this, "注销失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The confirmation dialog is closed before requestAccountDeletion opens its own progress
     * dialog, and "取消" closes it without a request.
     */
    private final void showCancelAccountDialog() {
        com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(context);
        builder.setTitle("1.注销账号不是退出登录，注销后不可恢复。\n2.当您选择注销账号时，您的所有私有数据包括会员权益、将被不可恢复\n3.因您注销账号造成的会员权益损失，由用户个人承担。");
        builder.addAction("取消", DismissListener.INSTANCE);
        builder.addAction("注销", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int i) {
                dialog.dismiss();
                requestAccountDeletion();
            }
        });
        builder.show();
    }

    /**
     * Any loginType other than "1", including null, takes the nickname branch. That branch shows
     * the nickname in both text fields and hides the change-password row.
     */
    private final void refreshUserInfo() {
        UserSession session = UserSession.getInstance();
        User user = session.getUser();
        RelativeLayout changePassword;
        int visibility;
        // 账号密码登录时显示用户名并允许修改密码，其余登录方式显示昵称
        if ("1".equals(user.getLoginType())) {
            TextView username = (TextView) this.findCachedView(ViewIds.username);
            username.setText(user.getUsername());
            TextView nick = (TextView) this.findCachedView(ViewIds.nick);
            nick.setText(user.getUsername());
            changePassword = (RelativeLayout) this.findCachedView(ViewIds.changePassword);
            visibility = View.VISIBLE;
        } else {
            TextView username = (TextView) this.findCachedView(ViewIds.username);
            username.setText(user.getNickName());
            TextView nick = (TextView) this.findCachedView(ViewIds.nick);
            nick.setText(user.getNickName());
            changePassword = (RelativeLayout) this.findCachedView(ViewIds.changePassword);
            visibility = View.GONE;
        }
        changePassword.setVisibility(visibility);
    }

    /**
     * Called on setup and again whenever VipActivity returns RESULT_OK. For members, vipType "0"
     * shows "长期". An empty or null vipDay hides the day row, and any other vipDay shows the row
     * with that text.
     */
    private final void refreshVipStatus() {
        UserSession session = UserSession.getInstance();
        User user = session.getUser();
        if (session.isVip()) {
            TextView continueVip = (TextView) this.findCachedView(ViewIds.continueVip);
            continueVip.setVisibility(View.GONE);
            TextView vipState = (TextView) this.findCachedView(ViewIds.vipState);
            vipState.setText("已开通会员");
            TextView vipType = (TextView) this.findCachedView(ViewIds.vipType);
            vipType.setText(VipLevelNames.getVipTypeName(user.getVipType()));
            if ("0".equals(user.getVipType())) {
                TextView vipAvailableDays = (TextView) this.findCachedView(ViewIds.vipAvailableDays);
                vipAvailableDays.setText("长期");
            } else if (TextUtils.isEmpty(user.getVipDay())) {
                RelativeLayout limitDayLayout = (RelativeLayout) this.findCachedView(ViewIds.limitDayLayout);
                limitDayLayout.setVisibility(View.GONE);
            } else {
                RelativeLayout limitDayLayout = (RelativeLayout) this.findCachedView(ViewIds.limitDayLayout);
                limitDayLayout.setVisibility(View.VISIBLE);
                TextView vipAvailableDays = (TextView) this.findCachedView(ViewIds.vipAvailableDays);
                vipAvailableDays.setText(user.getVipDay());
            }
        } else {
            // Non-members see the renew button and default texts, with the day count set to "0".
            TextView continueVip = (TextView) this.findCachedView(ViewIds.continueVip);
            continueVip.setVisibility(View.VISIBLE);
            TextView vipState = (TextView) this.findCachedView(ViewIds.vipState);
            vipState.setText("未开通会员");
            TextView vipType = (TextView) this.findCachedView(ViewIds.vipType);
            vipType.setText("普通用户");
            TextView vipAvailableDays = (TextView) this.findCachedView(ViewIds.vipAvailableDays);
            vipAvailableDays.setText("0");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_userinfo;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topBar)).setTitle("个人中心");
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                UserActivity.this.finish();
            }
        });
        // Both sections are read from UserSession once here and are not refreshed on resume.
        this.refreshUserInfo();
        this.refreshVipStatus();
    }

    /**
     * 按 id 查找 View，并缓存查找结果
     */
    public View findCachedView(int id) {
        // The map is created on first use, so every method can call findCachedView at any time.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        // The int id is boxed as the key. If findViewById returns null, that null is stored, but
        // get() still misses, so the lookup repeats on the next call.
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    /**
     * Finds the tapped view by comparing references with the cached views. A view that matches
     * none of the four branches is ignored.
     */
    public final void btnClick(View view) {
        if (view == this.findCachedView(ViewIds.changePassword)) {
            // Opens ChangePasswordActivity with no extras.
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, ChangePasswordActivity.class, new Pair[0]);
        } else if (view == this.findCachedView(ViewIds.continueVip)) {
            // 开通会员成功返回后刷新会员状态
            this.getActivityResultRegistry().register(java.util.UUID.randomUUID().toString(), new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                    new androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>() {
                @Override
                public final void onActivityResult(androidx.activity.result.ActivityResult it) {
                    // Each tap registers a new launcher on the ActivityResultRegistry under a
                    // random UUID key, without a lifecycle owner, so it works after creation. Only
                    // RESULT_OK refreshes the membership rows.
                    if (it.getResultCode() == Activity.RESULT_OK) {
                        refreshVipStatus();
                    }

                }
            }).launch(new Intent(this, VipActivity.class));
        } else if (view == this.findCachedView(ViewIds.logout)) {
            // Logs out locally with no server call, then uses the same event, toast and finish
            // steps as a successful deletion.
            UserSession.getInstance().logout();
            org.greenrobot.eventbus.EventBus.getDefault().post(new UserEvent());
            Toast.makeText(this, "退出登录成功", Toast.LENGTH_SHORT).show();
            this.finish();
        } else if (view == this.findCachedView(ViewIds.cancelAccount)) {
            // Deletion always goes through the confirmation dialog first.
            this.showCancelAccountDialog();
        }
    }
}
