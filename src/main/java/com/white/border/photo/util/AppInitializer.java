package com.white.border.photo.util;

import android.app.Application;

import com.white.border.photo.R;

import k.f.i.r;

/**
 * Start-up settings: relative request urls resolve against the server url setting.
 */
public class AppInitializer {

    public static void init(Application app) {
        r.setBaseUrl(app.getString(R.string.server_url));
    }
}
