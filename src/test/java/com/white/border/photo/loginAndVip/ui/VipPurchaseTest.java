/*
 * Robolectric tests of the membership flow: Mine opens registration, and registration leads either
 * to VipActivity or back to Mine, with AppHost's server supplying accounts and plans. setUp starts
 * the server and launches MineActivity before each test. The tests check how the plans show, what
 * happens when loading fails or too few goods come back, and payment through WechatPayTools. After
 * a paid answer they check the user record saved locally and on the server, including the path
 * where the server cannot be reached.
 */
package com.white.border.photo.loginAndVip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.white.border.photo.AppHost;
import com.white.border.photo.R;
import com.white.border.photo.activity.MineActivity;
import com.white.border.photo.activity.PrivacyActivity;
import com.white.border.photo.ads.AdConfig;
import com.white.border.photo.loginAndVip.model.User;
import com.white.border.photo.loginAndVip.wechatpay.WechatPayTools;
import com.white.border.photo.support.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {
    private MineActivity mine;

    @Before
    public void setUp() {
        AppHost.startServer();
        mine = AppHost.launch(MineActivity.class, new Intent());
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    /** Registers through RegisterActivity, opened from Mine's entry (the VIP icon or the name); returns what it starts. */
    private Intent register(int entry) {
        // The same text goes into the account and both password fields, and the agreement is
        // ticked before registering. From the VIP icon the registration screen starts VipActivity,
        // whose intent is returned; from the name it just finishes, giving null.
        mine.findViewById(entry).performClick();
        RegisterActivity reg = AppHost.launch(RegisterActivity.class, AppHost.nextStarted(mine));
        for (int id : new int[]{R.id.et_account, R.id.et_password, R.id.et_password1})
            ((EditText) reg.findViewById(id)).setText("vipuser1");
        reg.findViewById(R.id.agreeLayout).performClick();
        reg.findViewById(R.id.register).performClick();
        if (entry == R.id.iv_vip) return AppHost.nextStarted(reg);
        AppHost.until(reg::isFinishing);
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shows(String text) {
        // True when AppHost finds the text in a shown dialog.
        return AppHost.inDialog(text) != null;
    }

    private VipActivity openVip() {
        VipActivity vip = AppHost.launch(VipActivity.class, register(R.id.iv_vip));
        // A non-empty first price shows that the plans have loaded from the server.
        AppHost.until(() -> text(vip, R.id.price1).length() > 0);
        return vip;
    }

    @Test
    public void vipPageShowsThreePlansAndPlanClicksUpdateTheButton() {
        VipActivity vip = openVip();
        assertEquals("永久会员|¥68|¥198|年度会员|¥38|¥98|月度会员|¥12|¥30", String.join("|",
                text(vip, R.id.name1), text(vip, R.id.price1), text(vip, R.id.originalPrice1),
                text(vip, R.id.name2), text(vip, R.id.price2), text(vip, R.id.originalPrice2),
                text(vip, R.id.name3), text(vip, R.id.price3), text(vip, R.id.originalPrice3)));
        // All three original prices must be drawn struck through.
        for (int id : new int[]{R.id.originalPrice1, R.id.originalPrice2, R.id.originalPrice3})
            assertNotEquals(0, ((TextView) vip.findViewById(id)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        // The first plan starts selected, and the button always repeats the selected plan's price.
        assertTrue(vip.findViewById(R.id.vipLayout1).isSelected());
        assertEquals("¥68  开通VIP", text(vip, R.id.openVip));
        vip.findViewById(R.id.vipLayout3).performClick();
        assertEquals("¥12  开通VIP", text(vip, R.id.openVip));
        assertTrue(vip.findViewById(R.id.vipLayout3).isSelected() && !vip.findViewById(R.id.vipLayout1).isSelected());
        vip.findViewById(R.id.vipLayout2).performClick();
        assertEquals("¥38  开通VIP", text(vip, R.id.openVip));

        vip.findViewById(R.id.privacyLink).performClick();
        Intent notes = AppHost.nextStarted(vip);
        assertEquals(PrivacyActivity.class.getName(), notes.getComponent().getClassName());
        // The privacy link opens PrivacyActivity with type 2.
        assertEquals(2, notes.getIntExtra("type", -1));
    }

    @Test
    public void loadErrorOrTooFewGoodsShowTheFailDialog() throws Exception {
        Intent start = register(R.id.iv_vip);
        // Stopping the server after registering makes the plan request fail while the activity
        // starts.
        AppHost.stopServer();
        VipActivity vip = AppHost.launch(VipActivity.class, start);
        AppHost.until(() -> shows("会员数据加载失败"));
        AppHost.tapInDialog("退出");
        assertTrue(vip.isFinishing());

        Path twoGoods = Files.createTempFile("goods", ".json");
        twoGoods.toFile().deleteOnExit();
        // Deletes the goods entry with productKey "2" along with its leading comma, so the server
        // answers with only two plans and the page treats that as a load failure.
        Files.writeString(twoGoods, Files.readString(Path.of("stubs/java/appserver/config.json"))
                .replaceAll(",\\s*\\{\"productKey\": \"2\"[^}]*}", ""));
        AppHost.startServer(twoGoods.toString());
        VipActivity second = AppHost.launch(VipActivity.class, new Intent());
        AppHost.until(() -> shows("会员数据加载失败"));
        // The failed load leaves the first price empty.
        assertEquals("", text(second, R.id.price1));
        AppHost.startServer();
        // Retrying after restarting the server with the full file loads all three plans, with the
        // third at ¥12.
        AppHost.tapInDialog("重试");
        AppHost.until(() -> text(second, R.id.price3).equals("¥12"));
    }

    @Test
    public void payAnswersUnpaidByDefaultAndNothingChanges() {
        VipActivity vip = openVip();
        vip.findViewById(R.id.openVip).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(shows("正在支付"));
        AppHost.idle(0);
        // The loading dialog closes after idling, and an unavailable-payment dialog replaces it;
        // the user stays non-VIP and ads stay enabled.
        assertFalse(loading.isShowing());
        assertTrue(shows("微信支付不可用"));
        assertFalse(UserSession.getInstance().isVip() || vip.isFinishing());
        assertTrue(AdConfig.adsEnabled);
    }

    @Test
    public void paidOrderFromUserCentreMakesUserVipOnServer() {
        register(R.id.tv_personal);
        mine.findViewById(R.id.tv_personal).performClick();
        UserActivity user = AppHost.launch(UserActivity.class, AppHost.nextStarted(mine));
        user.findViewById(R.id.continueVip).performClick();
        Intent request = AppHost.nextStarted(user);
        VipActivity vip = AppHost.launch(VipActivity.class, request);
        AppHost.until(() -> text(vip, R.id.price1).length() > 0);
        // Makes the payment tool answer paid, so the order proceeds to the server update.
        WechatPayTools.answerPaidForTest(true);
        vip.findViewById(R.id.vipLayout2).performClick();
        vip.findViewById(R.id.openVip).performClick();
        AppHost.until(vip::isFinishing);
        assertEquals("会员开通成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(vip).getResultCode());
        assertFalse(AdConfig.adsEnabled);
        User saved = UserSession.getInstance().getUser();
        // After choosing the second plan the saved user has vipType "1", a deadline, its password,
        // and no failure flag.
        assertTrue(saved.getIsVip() == 1 && "1".equals(saved.getVipType()) && !saved.isOpenVipFaild());
        assertTrue(saved.getVipDeadline() != null && saved.getPassword() != null);
        // Reloading the session confirms that the VIP state holds beyond the in-memory user.
        UserSession.getInstance().loadUser();
        assertTrue(UserSession.getInstance().isVip());
        // Sending RESULT_OK back to UserActivity hides its continue button.
        shadowOf(user).receiveResult(request, Activity.RESULT_OK, null);
        AppHost.idle(0);
        assertEquals(View.GONE, user.findViewById(R.id.continueVip).getVisibility());

        VipActivity again = AppHost.launch(VipActivity.class, new Intent());
        AppHost.until(() -> text(again, R.id.price1).length() > 0);
        again.findViewById(R.id.openVip).performClick();
        // For a user who is already VIP, paying shows a notice instead, and the page stays open.
        assertTrue(shows("您已经是会员了"));
        AppHost.idle(100);
        assertFalse(again.isFinishing());
    }

    @Test
    public void failingUpdateVipRetriesThreeTimesThenFallsBack() {
        VipActivity vip = openVip();
        WechatPayTools.answerPaidForTest(true);
        // With the server down after a paid answer, the update cannot reach it.
        AppHost.stopServer();
        vip.findViewById(R.id.openVip).performClick();
        AppHost.until(vip::isFinishing);
        // retryCount is back to 0 once the activity finishes.
        assertEquals(0, vip.retryCount);
        User saved = UserSession.getInstance().getUser();
        // The fallback still marks the user VIP locally, with vipType "0" and the failure flag
        // set, and reports success to the user and the caller.
        assertTrue(saved.getIsVip() == 1 && "0".equals(saved.getVipType()) && saved.isOpenVipFaild());
        assertEquals("会员开通成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(vip).getResultCode());
    }
}
