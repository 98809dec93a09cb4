// Stand-in for the UI library's StatusBarUtil: dark (light-bar) or light status bar icons via the decor view.
package lib.ui.core.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** For a light status bar: dark icons. */
    public static void setLightStatusBar(Activity activity) {
        setFlag(activity, true);
    }

    /** For a dark status bar: light icons. */
    public static void setDarkStatusBar(Activity activity) {
        setFlag(activity, false);
    }

    private static void setFlag(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
