// Stand-in for XXPermissions: runtime permission request, check, and the app's settings page.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {

    private static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private static final AtomicInteger nextKey = new AtomicInteger();
    private static boolean debug;

    private final ComponentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(ComponentActivity activity) {
        this.activity = activity;
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static XXPermissions with(ComponentActivity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... names) {
        for (String name : names)
            if (!permissions.contains(name))
                permissions.add(name);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions)
            if (!isGranted(activity, permission))
                missing.add(permission);
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> request = activity.getActivityResultRegistry().register(
                "XXPermissions#" + nextKey.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    launcher[0].unregister();
                    onResult(result, callback);
                });
        launcher[0] = request;
        // Debug mode here only logs; in the library it also checks the request, such as the
        // manifest entries, and throws on errors.
        if (debug)
            Log.d("XXPermissions", "requesting " + missing);
        // Every missing permission goes through the normal runtime dialog here, so
        // MANAGE_EXTERNAL_STORAGE on API 30 and up comes back denied; the library opens the
        // all-files access settings page for it.
        request.launch(missing.toArray(new String[0]));
    }

    private void onResult(Map<String, Boolean> result, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            Boolean answer = result.get(permission);
            boolean ok = answer != null ? answer : isGranted(activity, permission);
            (ok ? granted : denied).add(permission);
        }
        if (debug)
            Log.d("XXPermissions", "granted " + granted + ", denied " + denied);
        if (!granted.isEmpty())
            callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) {
            boolean never = false;
            for (String permission : denied)
                never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            callback.onDenied(denied, never);
        }
    }

    public static boolean isGranted(Context context, String... names) {
        for (String name : names) {
            boolean granted;
            if (MANAGE_EXTERNAL_STORAGE.equals(name))
                granted = Build.VERSION.SDK_INT >= 30 ? Environment.isExternalStorageManager()
                        : isGranted(context, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            else
                granted = ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
            if (!granted)
                return false;
        }
        return true;
    }

    public static void startPermissionActivity(Activity activity, String... names) {
        // The names are ignored here and the app details page always opens; the library picks the
        // settings page that fits the given permissions.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 1025);
    }
}
