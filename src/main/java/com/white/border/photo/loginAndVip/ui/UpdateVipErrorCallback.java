/*
 * Handles a failed update-VIP request. While the activity's shared retryCount is above zero, it
 * spends one retry and reposts the request a second later. Otherwise it marks the session user as
 * VIP locally and finishes through onOpenVipSuccess.
 */
package com.white.border.photo.loginAndVip.ui;

import com.white.border.photo.ViewIds;
import com.white.border.photo.loginAndVip.model.User;
import com.white.border.photo.support.UserSession;
import com.white.border.photo.support.VipLevelNames;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

final class UpdateVipErrorCallback implements Consumer<Throwable> {
    final VipActivity activity;
    final String orderNo;

    UpdateVipErrorCallback(VipActivity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    public final void accept(Throwable it) {
        this.activity.hideLoadingDialog();
        // Retry a few times before marking the current user as VIP locally with the failure flag.
        if (this.activity.retryCount > 0) {
            // retryCount starts at 3 when payment begins, so three delayed retries run (at 3, 2
            // and 1) and the fourth failure takes the local path.
            --this.activity.retryCount;
            this.activity.findViewCached(ViewIds.topBar).postDelayed(new RetryUpdateVipErrorRunnable(this), 1000L);
        } else {
            this.activity.hideLoadingDialog();
            UserSession session = UserSession.getInstance();
            Intrinsics.checkNotNullExpressionValue(session, "UserManager.getInstance()");
            User user = session.getUser();
            Intrinsics.checkNotNullExpressionValue(user, "user");
            user.setIsVip(1);
            user.setVipType(VipLevelNames.getVipTypeCode(this.activity.curVipType));
            user.setOrderNo(this.orderNo);
            user.setOpenVipFaild(true);
            this.activity.onOpenVipSuccess(user);
        }

    }
}
