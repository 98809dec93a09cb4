package com.white.border.photo.util;

import android.app.Application;

import com.white.border.photo.R;

import rxhttp.RxHttp;

/**
 * Start-up settings: relative request urls resolve against the server url setting.
 */
public class AppInitializer {

    public static void init(Application app) {
        RxHttp.setBaseUrl(app.getString(R.string.server_url));
    }
}
