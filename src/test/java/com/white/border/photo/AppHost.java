package com.white.border.photo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.white.border.photo.activity.LauncherActivity;
import com.white.border.photo.activity.MainActivity;
import com.white.border.photo.activity.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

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

    /** Runs the main looper, its clock and the io threads until something is started from the app. */
    public static Intent nextStarted(Activity activity) {
        for (int i = 0; i < 150; i++) {
            idle(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
        }
        throw new AssertionError("nothing started from " + activity);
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

    /** StartActivity, the consent accepted, the launcher, then the main screen it opens. */
    public static MainActivity startToMain() {
        StartActivity start = launch(StartActivity.class, new Intent());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent launcher = nextStarted(start);
        LauncherActivity launcherActivity = launch(LauncherActivity.class, launcher);
        return launch(MainActivity.class, nextStarted(launcherActivity));
    }
}
