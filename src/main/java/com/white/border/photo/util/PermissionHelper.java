/*
 * Asks for the given permissions through XXPermissions and calls the listener only after the whole
 * set is granted.
 */
package com.white.border.photo.util;

import androidx.activity.ComponentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Runs an action once every requested permission is granted.
 */
public class PermissionHelper {

    public interface OnGrantedListener {
        void onGranted();
    }

    public static void requestPermission(ComponentActivity activity, OnGrantedListener listener, String... permissions) {
        XXPermissions permissionRequest = XXPermissions.with(activity);
        permissionRequest.permission(permissions);
        permissionRequest.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // When only some permissions are granted, all is false and the listener is not
                // called; nothing here handles a denial either.
                if (all) listener.onGranted();
            }
        });
    }
}
