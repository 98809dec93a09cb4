package com.white.border.photo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;
import com.white.border.photo.activity.LauncherActivity;
import com.white.border.photo.activity.MainActivity;
import com.white.border.photo.activity.StartActivity;
import com.white.border.photo.ads.AdConfig;
import com.white.border.photo.ads.AdManager;
import com.white.border.photo.ads.AdSdkHelper;
import com.white.border.photo.ads.BaseActivity;
import com.white.border.photo.loginAndVip.wechatpay.WechatPayTools;
import com.white.border.photo.support.QqConfigLoader;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/** Runs the app as its host does: the server replacement on loopback, then the activities the app starts. */
public final class AppHost {
    /** The port of R.string.server_url. */
    public static final int PORT = 8086;
    private static AppServer server;

    public static void startServer(String dataFile) {
        stopServer();
        server = AppServer.start(PORT, dataFile);
    }

    public static void startServer() {
        stopServer();
        server = AppServer.start(PORT);
    }

    public static void stopServer() {
        if (server != null) server.stop();
        server = null;
    }

    /** Stops the server and puts the process-wide state back as a new process has it. */
    public static void reset() {
        stopServer();
        AdConfig.vip = false;
        AdConfig.adsEnabled = true;
        AdConfig.downloadType = AdConfig.fullScreenCounter = AdConfig.insertCounter = 0;
        AdConfig.fullScreenFrequency = AdConfig.insertFrequency = 8;
        BaseActivity.currentAdActivity = null;
        QqConfigLoader.qqNumber = "";
        WechatPayTools.answerPaidForTest(false);
        setStatic(AdConfig.class, "rewardCodeId", "");
        setStatic(AdManager.class, "instance", null);
        setStatic(AdSdkHelper.class, "initialized", false);
        setStatic(TTAdSdk.class, "initSuccess", false);
        // Activities of earlier tests stay subscribed to the default bus; a new one drops them.
        setStatic(EventBus.class, "defaultInstance", null);
    }

    public static void setStatic(Class<?> type, String name, Object value) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, its clock and the io threads until something is started from the app. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Idles (100 ms of the looper's clock, and a moment for the io threads, a step) until done holds; fails after 150 steps. */
    public static void until(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 150) throw new AssertionError("still waiting");
            idle(100);
        }
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // As on a device, there is a primary external storage.
        ShadowEnvironment.addExternalDir("emulated");
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    public static void clickDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(which).performClick();
        idle(0);
    }

    /** The view of the latest showing dialog whose text is text, else the first that contains it, or null. */
    public static View inDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        return found.isEmpty() ? null : found.get(0);
    }

    /** Taps the action or menu item of the latest dialog that shows text. */
    public static void tapInDialog(String text) {
        View view = inDialog(text);
        while (!view.isClickable() && !(view instanceof QMUIDialogMenuItemView)) view = (View) view.getParent();
        view.performClick();
        idle(300);
    }

    /** Takes away all-files access (MANAGE_EXTERNAL_STORAGE), which Robolectric, like every app-op, allows by default. */
    public static void denyAllFilesAccess() {
        App app = App.getContext();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
    }

    /** Writes a w x h PNG of one colour; returns its path. */
    public static String png(File file, int w, int h, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file.getAbsolutePath();
    }

    /** StartActivity, the consent accepted, then the launcher it opens. */
    public static LauncherActivity startToLauncher() {
        StartActivity start = launch(StartActivity.class, new Intent());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        return launch(LauncherActivity.class, nextStarted(start));
    }

    /** The launcher as the app starts it, then the main screen it opens. */
    public static MainActivity startToMain() {
        return launch(MainActivity.class, nextStarted(startToLauncher()));
    }
}
