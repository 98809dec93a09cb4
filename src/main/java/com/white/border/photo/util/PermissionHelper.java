package com.white.border.photo.util;

import androidx.activity.ComponentActivity;

import java.util.List;

import f.c.a.d_2;
import f.c.a.j_2;

/**
 * Runs an action once every requested permission is granted.
 */
public class PermissionHelper {

    public interface OnGrantedListener {
        void onGranted();
    }

    public static void requestPermission(ComponentActivity activity, OnGrantedListener listener, String... permissions) {
        j_2 request = j_2.m(activity);
        request.g(permissions);
        request.h(new d_2() {
            @Override
            public void a(List<String> granted, boolean all) {
                if (all) listener.onGranted();
            }
        });
    }
}
