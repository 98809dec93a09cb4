package com.white.border.photo.loginAndVip.ui;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.white.border.photo.ViewIds;
import com.white.border.photo.loginAndVip.model.User;
import com.white.border.photo.support.UserSession;
import com.white.border.photo.support.VipLevelNames;

import g.a.a.e.c;

import h.w.d.Intrinsics;

final class UpdateVipErrorCallback<T> implements c<Throwable> {
    final VipActivity activity;
    final String orderNo;

    UpdateVipErrorCallback(VipActivity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    public final void a(Throwable it) {
        this.activity.hideLoadingDialog();
        // Retry a few times before marking the current user as VIP locally with the failure flag.
        if (this.activity.retryCount > 0) {
            --this.activity.retryCount;
            ((QMUITopBarLayout)this.activity.findViewCached(ViewIds.topBar)).postDelayed((Runnable)(new RetryUpdateVipErrorRunnable(this)), 1000L);
        } else {
            this.activity.hideLoadingDialog();
            UserSession session = UserSession.getInstance();
            Intrinsics.d(session, "UserManager.getInstance()");
            User user = session.getUser();
            Intrinsics.d(user, "user");
            user.setIsVip(1);
            user.setVipType(VipLevelNames.getVipTypeCode(this.activity.curVipType));
            user.setOrderNo(this.orderNo);
            user.setOpenVipFaild(true);
            this.activity.onOpenVipSuccess(user);
        }

    }
}
