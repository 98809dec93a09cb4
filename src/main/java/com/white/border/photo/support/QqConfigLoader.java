package com.white.border.photo.support;

import com.white.border.photo.App;
import com.white.border.photo.R;

/**
 * Customer-service QQ number shown on the about and purchase-notes pages.
 */
public class QqConfigLoader {
    public static String qqNumber = "";

    public static void loadQqNumber() {
        qqNumber = App.getContext().getString(R.string.qq_number);
    }
}
