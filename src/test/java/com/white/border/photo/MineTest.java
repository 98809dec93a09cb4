/*
 * Tests the mine screen and the screens it reaches, with AppHost's server behind each request.
 * MineActivity shows the login state and routes its top text, vip icon and four rows to the
 * register, user, vip, document, feedback and about screens. Register, login, change-password,
 * logout and account deletion change UserSession, and an EventBus UserEvent updates an open mine
 * screen. Form checks fill EditTexts, tap the agreement and a button, then look for the tip
 * dialog's text. Document pages are checked through a WebView shadow that records every script
 * passed to evaluateJavascript.
 */
package com.white.border.photo;

import static com.white.border.photo.ViewIds.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.white.border.photo.activity.*;
import com.white.border.photo.loginAndVip.model.User;
import com.white.border.photo.loginAndVip.model.UserEvent;
import com.white.border.photo.loginAndVip.ui.*;
import com.white.border.photo.support.QqConfigLoader;
import com.white.border.photo.support.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Mine, documents, feedback, about and the account screens against the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MineTest.ScriptsWebView.class)
public class MineTest {
    @Implements(WebView.class)
    public static class ScriptsWebView extends ShadowWebView {
        final List<String> scripts = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    /**
     * The password the session must hold after signing up with secret1; it keeps this value, not
     * the typed text.
     */
    static final String MD5_SECRET1 = "e5e86212b9af265ceaa0d65f329d0f32";
    /**
     * Field orders that fill and submit pair with the values passed: account, password and repeat
     * for register; account and password for login.
     */
    static final int[] REGISTER_FORM = {et_account, et_password, et_password1}, LOGIN_FORM = {et_account, et_password};

    @Before
    public void setUp() {
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    /**
     * Reaches MineActivity the way a user does: a full start to main, then the top bar's left
     * button, launching the intent that it started.
     */
    static MineActivity mine() {
        MainActivity main = AppHost.startToMain();
        main.findViewById(R.id.top_bar_left_image).performClick();
        return AppHost.launch(MineActivity.class, AppHost.nextStarted(main));
    }

    static <T extends Activity> T open(Class<T> type, boolean buy) {
        // isBuy is the extra that mine puts on the register intent, false from the personal text
        // and true from the vip icon; open sets it directly.
        return AppHost.launch(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("isBuy", buy));
    }

    static Intent next(Activity from, Class<?> type) {
        // Takes the next started intent and fails if it targets another class; if nothing was
        // started, the null intent throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static Intent click(Activity activity, int id, Class<?> opens) {
        activity.findViewById(id).performClick();
        return next(activity, opens);
    }

    static Intent row(MineActivity mine, int position, Class<?> opens) {
        // Idles 100 ms so the mine list has bound its rows before the holder at position is looked
        // up.
        AppHost.idle(100);
        ((RecyclerView) mine.findViewById(recycler_mine)).findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(mine, opens);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean tipShows(String text) {
        return AppHost.inDialog(text) != null;
    }

    static void tip(View clicked, String text) {
        // Keeping the latest dialog from before the click proves the tip is a new dialog, not one
        // still showing from an earlier check.
        Dialog before = ShadowDialog.getLatestDialog();
        clicked.performClick();
        AppHost.idle(0);
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertTrue(text, tipShows(text));
    }

    static void fill(Activity activity, int[] ids, String... values) {
        // values needs at least ids.length entries; any extra are ignored.
        for (int i = 0; i < ids.length; i++) ((EditText) activity.findViewById(ids[i])).setText(values[i]);
    }

    static <T extends Activity> T submit(T activity, int[] form, int button, String... values) {
        fill(activity, form, values);
        // Taps the agreement layout before pressing button, since each form refuses to go on
        // without the agreement.
        activity.findViewById(agreeLayout).performClick();
        activity.findViewById(button).performClick();
        return activity;
    }

    static RegisterActivity signUp(String account, String password) {
        return submit(open(RegisterActivity.class, false), REGISTER_FORM, register, account, password, password);
    }

    static void signedUp() {
        // The register screen finishing marks a successful sign-up of alice01 with secret1.
        AppHost.until(signUp("alice01", "secret1")::isFinishing);
    }

    @Test
    public void mineShowsTheAccountAndOpensItsPages() {
        MineActivity mine = mine();
        assertEquals("登录/注册", text(mine, tv_personal));
        assertFalse(click(mine, tv_personal, RegisterActivity.class).getBooleanExtra("isBuy", true));
        assertTrue(click(mine, iv_vip, RegisterActivity.class).getBooleanExtra("isBuy", false));
        // Rows 0 and 1 open PrivacyActivity with types 0 and 1; rows 2 and 3 open feedback and
        // about.
        assertEquals(0, row(mine, 0, PrivacyActivity.class).getIntExtra("type", -1));
        assertEquals(1, row(mine, 1, PrivacyActivity.class).getIntExtra("type", -1));
        row(mine, 2, FeedbackActivity.class);
        row(mine, 3, AboutUsActivity.class);

        User user = new User();
        user.setUsername("alice01");
        user.setNickName("Ally");
        UserSession.getInstance().saveUser(user);
        // Login type 1 must show the user name and type 2 the nick name; posting UserEvent updates
        // the mine screen that is already open.
        for (String type : new String[]{"1", "2"}) {
            user.setLoginType(type);
            EventBus.getDefault().post(new UserEvent());
            AppHost.idle(0);
            assertEquals(type.equals("1") ? "alice01" : "Ally", text(mine, tv_personal));
        }
        // Once logged in, the same two views lead to the user centre and the vip page instead of
        // register.
        click(mine, tv_personal, UserActivity.class);
        click(mine, iv_vip, VipActivity.class);
    }

    @Test
    public void documentsLoadTheirPageAndFillItIn() throws Exception {
        // Fills QqConfigLoader.qqNumber first; only the purchase page, type 2, puts it into a
        // script.
        QqConfigLoader.loadQqNumber();
        String[][] docs = {{"隐私政策", "privacy_policy.html"}, {"用户协议", "user_agreement.html"}, {"购买须知", "vip.html"}};
        for (int type = 0; type < 3; type++) {
            PrivacyActivity page = AppHost.launch(PrivacyActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type));
            assertEquals(docs[type][0], ((QMUITopBarLayout) page.findViewById(topBar)).getTitleView().getText().toString());
            WebView web = page.findViewById(webView);
            String url = "file:///android_asset/" + docs[type][1];
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            // Robolectric does not run page loads, so onPageFinished is called by hand to make the
            // activity send its scripts.
            shadowOf(web).getWebViewClient().onPageFinished(web, url);
            List<String> expected = new ArrayList<>(Arrays.asList("setCompany('白边相框工作室')", "textModify('白边相框')", "setQQ('contact@mail.example')"));
            // Type 2 adds two scripts after the three that every page gets.
            if (type == 2) expected.addAll(Arrays.asList("setVipContent('照片装裱，丰富素材，个性装饰，无广告打扰')", "setqq('10001')"));
            List<String> scripts = ((ScriptsWebView) Shadow.extract(web)).scripts;
            assertEquals(expected, scripts);
            try (InputStream in = page.getAssets().open(docs[type][1]); InputStream js = page.getAssets().open("page.js")) {
                assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<script src=\"page.js\">"));
                String functions = new String(js.readAllBytes(), "UTF-8");
                // Each page must include page.js, and each recorded call's name, up to its
                // parenthesis, must appear in page.js as a function definition, so a renamed
                // function fails here.
                for (String script : scripts)
                    assertTrue(script, functions.contains("function " + script.substring(0, script.indexOf('(') + 1)));
            }
        }
    }

    @Test
    public void feedbackThanksAndAboutShowsVersionAndService() {
        MineActivity mine = mine();
        FeedbackActivity feedback = AppHost.launch(FeedbackActivity.class, row(mine, 2, FeedbackActivity.class));
        feedback.findViewById(btn_submit).performClick();
        // Submitting feedback, even with nothing typed, shows the thanks toast and finishes.
        assertEquals("谢谢您的宝贵意见~", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        AboutUsActivity about = AppHost.launch(AboutUsActivity.class, row(mine, 3, AboutUsActivity.class));
        assertEquals("V1.1", text(about, tv_app_version));
        assertEquals("客服QQ: 10001", text(about, tv_customer_service));
        assertTrue(text(about, tv_service_des).startsWith("客服工作时间：工作日9:00-12:00,14:00-18:00。"));
    }

    @Test
    public void registerFormChecksEachFieldAndOpensItsLinks() {
        RegisterActivity form = open(RegisterActivity.class, false);
        // The cases run in order on one form, and each row fills account, password and repeat,
        // with the last value as the expected tip. The conditions are: empty account, account
        // under 6 characters, empty password, password under 6, mismatch, then agreement not
        // ticked.
        String[][] cases = {{"", "", "", "请输入账号"}, {"alice", "", "", "账号的长度不能少于6个字符"},
                {"alice01", "", "", "请输入密码"}, {"alice01", "12345", "12345", "密码的长度不能少于6个字符"},
                {"alice01", "123456", "654321", "密码不一致"}, {"alice01", "123456", "123456", "请阅读并勾选用户协议"}};
        for (String[] c : cases) {
            fill(form, REGISTER_FORM, c[0], c[1], c[2]);
            tip(form.findViewById(register), c[3]);
        }
        // The wechatLogin button checks the agreement too; once it is ticked, the attempt fails
        // here and a toast reports it.
        tip(form.findViewById(wechatLogin), "请阅读并勾选用户协议");
        form.findViewById(agreeLayout).performClick();
        form.findViewById(wechatLogin).performClick();
        AppHost.idle(0);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // Each eye button switches its field from hidden to shown and back again.
        for (int[] eye : new int[][]{{passwordOp, et_password}, {password1Op, et_password1}}) {
            EditText field = form.findViewById(eye[1]);
            form.findViewById(eye[0]).performClick();
            assertTrue(field.getTransformationMethod() instanceof HideReturnsTransformationMethod);
            form.findViewById(eye[0]).performClick();
            assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        }
        assertEquals(0, click(form, privacyPolicy, PrivacyActivity.class).getIntExtra("type", -1));
        assertEquals(1, click(form, userAgreement, PrivacyActivity.class).getIntExtra("type", -1));
        // The top bar's right text opens login with isBuy false, like this form.
        assertFalse(click(form, R.id.top_bar_right_text, LoginActivity.class).getBooleanExtra("isBuy", true));
    }

    @Test
    public void registerStoresTheSessionAcrossARestartAndRefusesAnExistingAccount() {
        AppHost.until(signUp("alice01", "secret1")::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // As the launcher does on the app's next start.
        UserSession.getInstance().loadUser();
        User user = UserSession.getInstance().getUser();
        assertEquals("alice01", user.getUsername());
        assertEquals("1", user.getLoginType());
        assertEquals(MD5_SECRET1, user.getPassword());
        UserSession.getInstance().logout();
        // Registering the same account again must be refused with a tip from the server, keep the
        // form open and store no session.
        RegisterActivity again = signUp("alice01", "other12");
        AppHost.until(() -> tipShows("账号已存在"));
        assertFalse(again.isFinishing());
        UserSession.getInstance().loadUser();
        // loadUser after the refusal proves nothing was saved to preferences.
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void loginInBuyModeStoresSessionUpdatesMineAndGoesOnToVip() {
        signedUp();
        UserSession.getInstance().logout();
        MineActivity mine = AppHost.launch(MineActivity.class, new Intent());
        // The vip icon, when logged out, opens register in buy mode, and the register top bar
        // leads on to login.
        RegisterActivity form = AppHost.launch(RegisterActivity.class, click(mine, iv_vip, RegisterActivity.class));
        LoginActivity login = AppHost.launch(LoginActivity.class, click(form, R.id.top_bar_right_text, LoginActivity.class));
        AppHost.until(submit(login, LOGIN_FORM, ViewIds.login, "alice01", "secret1")::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MD5_SECRET1, UserSession.getInstance().getUser().getPassword());
        // The open mine screen shows the account without being launched again.
        assertEquals("alice01", text(mine, tv_personal));
        // In buy mode, a successful login continues to the vip page.
        next(login, VipActivity.class);
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersRefusal() {
        signedUp();
        UserSession.getInstance().logout();
        LoginActivity form = open(LoginActivity.class, false);
        View button = form.findViewById(login);
        tip(button, "请输入账号");
        fill(form, LOGIN_FORM, "alice01", "");
        tip(button, "请输入密码");
        fill(form, LOGIN_FORM, "alice01", "wrong11");
        tip(button, "请阅读并勾选用户协议");
        form.findViewById(agreeLayout).performClick();
        button.performClick();
        // The server refuses the wrong password; the form stays open and no session is stored.
        AppHost.until(() -> tipShows("密码错误"));
        assertFalse(form.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
        // Two quick taps: each loading dialog and tip closes again.
        button.performClick();
        button.performClick();
        // Waits until no shown dialog is still showing, so neither tap leaves a loading dialog or
        // tip behind.
        AppHost.until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void userCentreShowsAccountAndMembership() {
        signedUp();
        UserActivity centre = AppHost.launch(UserActivity.class, new Intent());
        // Straight after sign-up, both name fields show the account and the membership fields show
        // the non-member texts.
        assertEquals(Arrays.asList("alice01", "alice01", "未开通会员", "普通用户"),
                Arrays.asList(text(centre, username), text(centre, nick), text(centre, vipState), text(centre, vipType)));
        assertEquals(View.VISIBLE, centre.findViewById(changePassword).getVisibility());
        User user = UserSession.getInstance().getUser();
        // Changing the in-memory user and launching again makes type 2 show the nick name and the
        // vip fields, and hide changePassword.
        user.setLoginType("2");
        user.setNickName("Ally");
        user.setIsVip(1);
        user.setVipType("1");
        user.setVipDay("200");
        centre = AppHost.launch(UserActivity.class, new Intent());
        assertEquals(Arrays.asList("Ally", "已开通会员", "年度会员", "200"),
                Arrays.asList(text(centre, username), text(centre, vipState), text(centre, vipType), text(centre, vipAvailableDays)));
        assertEquals(View.GONE, centre.findViewById(changePassword).getVisibility());
    }

    @Test
    public void changePasswordChecksFieldsAndStoresTheNewPassword() {
        signedUp();
        UserActivity centre = AppHost.launch(UserActivity.class, new Intent());
        ChangePasswordActivity change = AppHost.launch(ChangePasswordActivity.class, click(centre, changePassword, ChangePasswordActivity.class));
        int[] form = {et_password, et_password1, et_password2};
        View button = change.findViewById(updateBtn);
        // The cases run in order: empty old password, empty new one, new one under 6 characters,
        // then new and repeat differing; the fourth value is the tip.
        String[][] cases = {{"", "", "", "请输入旧密码"}, {"secret1", "", "", "请输入新密码"},
                {"secret1", "12345", "12345", "新密码的长度不能少于6个字符"}, {"secret1", "newpass1", "newpass2", "密码不一致"}};
        for (String[] c : cases) {
            fill(change, form, c[0], c[1], c[2]);
            tip(button, c[3]);
        }
        // The server refuses a wrong old password, and the form stays open.
        fill(change, form, "wrong11", "newpass1", "newpass1");
        button.performClick();
        AppHost.until(() -> tipShows("密码错误"));
        fill(change, form, "secret1", "newpass1", "newpass1");
        button.performClick();
        AppHost.until(change::isFinishing);
        // The session now holds a new value in place of MD5_SECRET1, and logging in with newpass1
        // must succeed.
        assertEquals("fcbce94b2ec1b5e41383ce8d5cc5dadb", UserSession.getInstance().getUser().getPassword());
        UserSession.getInstance().logout();
        AppHost.until(submit(open(LoginActivity.class, false), LOGIN_FORM, login, "alice01", "newpass1")::isFinishing);
    }

    @Test
    public void logoutClearsTheSessionAndTellsMine() {
        signedUp();
        MineActivity mine = AppHost.launch(MineActivity.class, new Intent());
        assertEquals("alice01", text(mine, tv_personal));
        UserActivity centre = AppHost.launch(UserActivity.class, new Intent());
        // Logout clears the session, puts the open mine screen back to its logged-out text and
        // finishes the centre.
        centre.findViewById(logout).performClick();
        AppHost.idle(0);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals("登录/注册", text(mine, tv_personal));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void deleteAccountAsksThenLogsOutAndTheServerForgetsIt() {
        signedUp();
        UserActivity centre = AppHost.launch(UserActivity.class, new Intent());
        centre.findViewById(cancelAccount).performClick();
        AppHost.idle(0);
        // The first tap only asks; the session stays until the dialog's action is tapped.
        assertTrue(UserSession.getInstance().isLoggedIn());
        AppHost.tapInDialog("注销");
        AppHost.until(centre::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.getInstance().isLoggedIn());
        submit(open(LoginActivity.class, false), LOGIN_FORM, login, "alice01", "secret1");
        // Logging in again is refused, because the server no longer has the account.
        AppHost.until(() -> tipShows("用户不存在"));
    }
}
