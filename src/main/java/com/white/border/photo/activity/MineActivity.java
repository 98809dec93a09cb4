/*
 * Personal page that shows the user's display name and opens the account, vip and settings
 * screens. It refreshes the name when a UserEvent arrives on the main thread. Login state is read
 * from UserSession at each refresh and each tap, so the label and the screens the user and vip
 * taps open follow the current session. The settings list is a four-icon adapter, and the click
 * position of an item picks the screen to open.
 */
package com.white.border.photo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.white.border.photo.R;
import com.white.border.photo.ViewIds;
import com.white.border.photo.adapter.MineIconAdapter;
import com.white.border.photo.base.BaseActivity;
import com.white.border.photo.loginAndVip.model.User;
import com.white.border.photo.loginAndVip.model.UserEvent;
import com.white.border.photo.loginAndVip.ui.RegisterActivity;
import com.white.border.photo.loginAndVip.ui.UserActivity;
import com.white.border.photo.loginAndVip.ui.VipActivity;
import com.white.border.photo.support.UserSession;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 */
public final class MineActivity extends BaseActivity {

    /**
     * Created on the first lookup; it maps each view id to the result findViewById returned for
     * it.
     */
    private HashMap<Integer, View> _$_findViewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topbar)).setTitle("我的");
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MineActivity.this.finish();
            }
        });
        registerEventBus();
        refreshUserName();
        ((TextView) _$_findCachedViewById(ViewIds.tv_personal)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MineActivity.onUserClick(MineActivity.this);
            }
        });
        ((ImageView) _$_findCachedViewById(ViewIds.iv_vip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MineActivity.onVipClick(MineActivity.this);
            }
        });
        // The icon order fixes the click positions: 0 privacy policy, 1 user agreement, 2
        // feedback, 3 about. Reordering this list requires the same change in the click handler
        // below.
        MineIconAdapter mineIconAdapter = new MineIconAdapter(kotlin.collections.CollectionsKt.arrayListOf(new Integer[]{R.mipmap.icon_set_privacy_policy, R.mipmap.icon_set_user_agreement, R.mipmap.icon_set_feedback, R.mipmap.icon_set_about_us}));
        mineIconAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                // Positions 0 and 1 open PrivacyActivity with type 0 or 1, and 2 and 3 open
                // feedback and about; any other position does nothing.
                if (position == 0) {
                    PrivacyActivity.LAUNCHER.start(MineActivity.this, 0);
                } else if (position == 1) {
                    PrivacyActivity.LAUNCHER.start(MineActivity.this, 1);
                } else if (position == 2) {
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(MineActivity.this, FeedbackActivity.class, new Pair[0]);
                } else if (position == 3) {
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(MineActivity.this, AboutUsActivity.class, new Pair[0]);
                }
            }
        });
        RecyclerView recycler_mine = (RecyclerView) _$_findCachedViewById(ViewIds.recycler_mine);
        Intrinsics.checkNotNullExpressionValue(recycler_mine, "recycler_mine");
        recycler_mine.setLayoutManager(new LinearLayoutManager(this));
        recycler_mine.setAdapter(mineIconAdapter);
    }

    /**
     * Static entry used by the personal-label click listener; it forwards to openUserPage.
     */
    public static final void onUserClick(MineActivity mineActivity) {
        mineActivity.openUserPage();
    }

    /**
     * A logged-in user goes to UserActivity, while a guest goes to registration with false, the
     * flag that openVipPage passes as true.
     */
    private final void openUserPage() {
        UserSession userManager = UserSession.getInstance();
        Intrinsics.checkNotNullExpressionValue(userManager, "UserManager.getInstance()");
        if (userManager.isLoggedIn()) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, UserActivity.class, new Pair[0]);
        } else {
            RegisterActivity.launcher.start(this, false);
        }
    }

    public static final void onVipClick(MineActivity mineActivity) {
        mineActivity.openVipPage();
    }

    /**
     * Same login check as openUserPage, but a logged-in user reaches VipActivity and a guest
     * starts registration with true.
     */
    private final void openVipPage() {
        UserSession userManager = UserSession.getInstance();
        Intrinsics.checkNotNullExpressionValue(userManager, "UserManager.getInstance()");
        if (userManager.isLoggedIn()) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, VipActivity.class, new Pair[0]);
        } else {
            RegisterActivity.launcher.start(this, true);
        }
    }

    /**
     * A logged-in user with login type "1" sees the username, any other logged-in user sees the
     * nickname, and a guest sees the login/register prompt. Example: login type "2" shows the
     * nickname. If the session reports a login but returns no user, the null check below throws.
     */
    private final void refreshUserName() {
        UserSession userManager = UserSession.getInstance();
        Intrinsics.checkNotNullExpressionValue(userManager, "UserManager.getInstance()");
        if (userManager.isLoggedIn()) {
            User user = userManager.getUser();
            Intrinsics.checkNotNullExpressionValue(user, "user");
            // A null login type compares as unequal, so the nickname is shown.
            if (Intrinsics.areEqual("1", user.getLoginType())) {
                TextView tv_personal = (TextView) _$_findCachedViewById(ViewIds.tv_personal);
                Intrinsics.checkNotNullExpressionValue(tv_personal, "tv_personal");
                tv_personal.setText(user.getUsername());
                return;
            }
            TextView tv_personal2 = (TextView) _$_findCachedViewById(ViewIds.tv_personal);
            Intrinsics.checkNotNullExpressionValue(tv_personal2, "tv_personal");
            tv_personal2.setText(user.getNickName());
            return;
        }
        TextView tv_personal3 = (TextView) _$_findCachedViewById(ViewIds.tv_personal);
        Intrinsics.checkNotNullExpressionValue(tv_personal3, "tv_personal");
        tv_personal3.setText("登录/注册");
    }

    /**
     * Returns the cached view for the id, or looks it up and caches it. A null result is cached as
     * well but still triggers a fresh lookup on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }
        View view = this._$_findViewCache.get(id);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this._$_findViewCache.put(id, findViewById);
        return findViewById;
    }

    /**
     * EventBus delivers each posted UserEvent on the main thread, so the label can be updated here
     * whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void doEventMessage(UserEvent userEvent) {
        Intrinsics.checkNotNullParameter(userEvent, "event");
        refreshUserName();
    }
}
