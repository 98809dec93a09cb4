package com.white.border.photo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.a.a.c.d_2;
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
import com.white.border.photo.support.UserManager;

import h.i_2;
import h.w.d.j_2;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.m;

/**
 * 我的
 */
public final class MineActivity extends BaseActivity {

    private HashMap _$_findViewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    /**
     * Menu page showing the user name, a VIP entry and four fixed rows.
     */
    @Override
    protected void initViews() {
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topbar)).v("我的");
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topbar)).p().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MineActivity.this.finish();
            }
        });
        // Registers before the first refresh, so a login event arriving afterwards still updates
        // the name.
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
        // The order of these icons fixes the positions handled below: 0 privacy policy, 1 user
        // agreement, 2 feedback, 3 about. Reordering them requires changing the click branches
        // too.
        MineIconAdapter mineIconAdapter = new MineIconAdapter(h.r.j_2.c(new Integer[]{R.mipmap.icon_set_privacy_policy, R.mipmap.icon_set_user_agreement, R.mipmap.icon_set_feedback, R.mipmap.icon_set_about_us}));
        mineIconAdapter.P(new d_2() {
            @Override
            public final void c(com.chad.library.a.a.a<?, ?> adapter, View view, int position) {
                j_2.e(adapter, "<anonymous parameter 0>");
                j_2.e(view, "<anonymous parameter 1>");
                if (position == 0) {
                    // The second argument picks the document: 0 for the privacy policy and 1 for
                    // the user agreement.
                    PrivacyActivity.launcher.start(MineActivity.this, 0);
                } else if (position == 1) {
                    PrivacyActivity.launcher.start(MineActivity.this, 1);
                } else if (position == 2) {
                    org.jetbrains.anko.c.a.c(MineActivity.this, FeedbackActivity.class, new i_2[0]);
                } else if (position == 3) {
                    org.jetbrains.anko.c.a.c(MineActivity.this, AboutUsActivity.class, new i_2[0]);
                }
            }
        });
        RecyclerView recycler_mine = (RecyclerView) _$_findCachedViewById(ViewIds.recycler_mine);
        j_2.d(recycler_mine, "recycler_mine");
        recycler_mine.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recycler_mine2 = (RecyclerView) _$_findCachedViewById(ViewIds.recycler_mine);
        j_2.d(recycler_mine2, "recycler_mine");
        recycler_mine2.setAdapter(mineIconAdapter);
    }

    /**
     * Static bridge used by the name click listener.
     */
    public static final void onUserClick(MineActivity mineActivity) {
        mineActivity.openUserPage();
    }

    /**
     * Logged-out users are sent to registration, and the false flag marks that they did not come
     * from the VIP entry.
     */
    private final void openUserPage() {
        UserManager userManager = UserManager.getInstance();
        j_2.d(userManager, "UserManager.getInstance()");
        if (userManager.isLoggedIn()) {
            org.jetbrains.anko.c.a.c(this, UserActivity.class, new i_2[0]);
        } else {
            RegisterActivity.launcher.start(this, false);
        }
    }

    /**
     * Static bridge used by the VIP icon listener.
     */
    public static final void onVipClick(MineActivity mineActivity) {
        mineActivity.openVipPage();
    }

    /**
     * The VIP page opens only for logged-in users. Otherwise registration opens with the flag set
     * to true.
     */
    private final void openVipPage() {
        UserManager userManager = UserManager.getInstance();
        j_2.d(userManager, "UserManager.getInstance()");
        if (userManager.isLoggedIn()) {
            org.jetbrains.anko.c.a.c(this, VipActivity.class, new i_2[0]);
        } else {
            RegisterActivity.launcher.start(this, true);
        }
    }

    /**
     * With loginType "1" the username is shown, any other login type shows the nickname, and a
     * logged-out user sees the login prompt.
     */
    private final void refreshUserName() {
        UserManager userManager = UserManager.getInstance();
        j_2.d(userManager, "UserManager.getInstance()");
        if (userManager.isLoggedIn()) {
            UserManager userManager2 = UserManager.getInstance();
            j_2.d(userManager2, "UserManager.getInstance()");
            User user = userManager2.getUser();
            j_2.d(user, "user");
            if (j_2.a("1", user.getLoginType())) {
                TextView tv_personal = (TextView) _$_findCachedViewById(ViewIds.tv_personal);
                j_2.d(tv_personal, "tv_personal");
                tv_personal.setText(user.getUsername());
                return;
            }
            TextView tv_personal2 = (TextView) _$_findCachedViewById(ViewIds.tv_personal);
            j_2.d(tv_personal2, "tv_personal");
            tv_personal2.setText(user.getNickName());
            return;
        }
        TextView tv_personal3 = (TextView) _$_findCachedViewById(ViewIds.tv_personal);
        j_2.d(tv_personal3, "tv_personal");
        tv_personal3.setText("登录/注册");
    }

    /**
     * Each id is looked up once and then served from the cache. A missing view caches null, so
     * that id is searched again on every call.
     */
    public View _$_findCachedViewById(int i2) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view2 = (View) this._$_findViewCache.get(Integer.valueOf(i2));
        if (view2 != null) {
            return view2;
        }
        View findViewById = findViewById(i2);
        this._$_findViewCache.put(Integer.valueOf(i2), findViewById);
        return findViewById;
    }

    /**
     * Delivered on the main thread because the handler updates a TextView.
     */
    @m(threadMode = ThreadMode.MAIN)
    public final void doEventMessage(UserEvent userEvent) {
        j_2.e(userEvent, "event");
        refreshUserName();
    }
}
