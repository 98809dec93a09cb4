package com.white.border.photo.loginAndVip.ui;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.white.border.photo.ViewIds;
import com.white.border.photo.loginAndVip.model.ApiModel;
import com.white.border.photo.loginAndVip.model.User;
import com.white.border.photo.support.UserSession;
import com.white.border.photo.support.VipLevelNames;

import g.a.a.e.c;

import h.w.d.Intrinsics;

final class UpdateVipSuccessCallback<T> implements c<ApiModel> {
    final VipActivity activity;
    final String orderNo;

    UpdateVipSuccessCallback(VipActivity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    public final void a(ApiModel apiModel) {
        this.activity.hideLoadingDialog();
        Intrinsics.d(apiModel, "apiModel");
        User user;
        if (apiModel.getCode() == 200) {
            user = (User)apiModel.getObj();
            Intrinsics.d(user, "user");
            UserSession session = UserSession.getInstance();
            Intrinsics.d(session, "UserManager.getInstance()");
            User curUser = session.getUser();
            Intrinsics.d(curUser, "UserManager.getInstance().curUser");
            user.setPassword(curUser.getPassword());
        } else {
            // Retry a few times before marking the current user as VIP locally with the failure flag.
            if (this.activity.retryCount > 0) {
                --this.activity.retryCount;
                ((QMUITopBarLayout)this.activity.findViewCached(ViewIds.topBar)).postDelayed((Runnable)(new RetryUpdateVipRunnable(this)), 1000L);
                return;
            }

            this.activity.hideLoadingDialog();
            UserSession session = UserSession.getInstance();
            Intrinsics.d(session, "UserManager.getInstance()");
            user = session.getUser();
            Intrinsics.d(user, "user");
            user.setIsVip(1);
            user.setVipType(VipLevelNames.getVipTypeCode(this.activity.curVipType));
            user.setOrderNo(this.orderNo);
            user.setOpenVipFaild(true);
        }

        this.activity.onOpenVipSuccess(user);
    }
}
