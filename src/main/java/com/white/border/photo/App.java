/*
 * Application subclass that keeps a static reference to itself and sets up libraries when the
 * process starts. attachBaseContext installs multidex first. onCreate then stores the instance and
 * runs the permission, swipe-back, app, database and analytics initializers in turn.
 */
package com.white.border.photo;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;
import com.white.border.photo.util.FileUtils;
import com.white.border.photo.util.AppInitializer;

import org.litepal.LitePal;

public class App extends Application {

    private static App instance;

    public static App getContext() {
        return instance;
    }

    /**
     * Joins the public Pictures folder path with the app name, asks FileUtils to create that
     * folder, prints that call's result and returns the path.
     */
    public String getSavePath() {
        String absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.makeDirs(absolutePath));
        return absolutePath;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the initializers, so getContext returns this object for the rest of
        // onCreate and afterwards.
        instance = this;

        XXPermissions.setDebugMode(true);
        QMUISwipeBackActivityManager.init(this);

        AppInitializer.init(this);
        LitePal.initialize(this);
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", getString(R.string.channel));
    }
}
