/*
 * Handles the server reply to the update-VIP request. A 200 code takes the returned user as the
 * new session user. Any other code spends one of the activity's retries and reposts the request
 * after one second. Once retries run out, the current session user is marked VIP locally with the
 * failure flag set. Either final path ends in onOpenVipSuccess.
 */
package com.white.border.photo.loginAndVip.ui;

import com.white.border.photo.ViewIds;
import com.white.border.photo.loginAndVip.model.ApiModel;
import com.white.border.photo.loginAndVip.model.User;
import com.white.border.photo.support.UserSession;
import com.white.border.photo.support.VipLevelNames;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

final class UpdateVipSuccessCallback implements Consumer<ApiModel> {
    final VipActivity activity;
    final String orderNo;

    UpdateVipSuccessCallback(VipActivity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    public final void accept(ApiModel apiModel) {
        this.activity.hideLoadingDialog();
        Intrinsics.checkNotNullExpressionValue(apiModel, "apiModel");
        User user;
        if (apiModel.getCode() == 200) {
            user = apiModel.getObj();
            Intrinsics.checkNotNullExpressionValue(user, "user");
            UserSession session = UserSession.getInstance();
            Intrinsics.checkNotNullExpressionValue(session, "UserManager.getInstance()");
            User curUser = session.getUser();
            Intrinsics.checkNotNullExpressionValue(curUser, "UserManager.getInstance().curUser");
            // The returned user replaces the session user when saved, so the password held in the
            // session is copied onto it first.
            user.setPassword(curUser.getPassword());
        } else {
            // Retry a few times before marking the current user as VIP locally with the failure flag.
            if (this.activity.retryCount > 0) {
                // This counter is shared with UpdateVipErrorCallback, so network errors and
                // non-200 codes draw on the same budget of retries.
                --this.activity.retryCount;
                this.activity.findViewCached(ViewIds.topBar).postDelayed(new RetryUpdateVipRunnable(this), 1000L);
                return;
            }

            this.activity.hideLoadingDialog();
            UserSession session = UserSession.getInstance();
            Intrinsics.checkNotNullExpressionValue(session, "UserManager.getInstance()");
            user = session.getUser();
            Intrinsics.checkNotNullExpressionValue(user, "user");
            user.setIsVip(1);
            user.setVipType(VipLevelNames.getVipTypeCode(this.activity.curVipType));
            user.setOrderNo(this.orderNo);
            user.setOpenVipFaild(true);
        }

        this.activity.onOpenVipSuccess(user);
    }
}
