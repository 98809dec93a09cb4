// Stand-in for QMUI arch's QMUISwipeBackActivityManager (scrambled name kept): it tracks activities only for the
// swipe-back gesture, which the stand-in QMUIActivity does not have, so d(app) has nothing to do.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public final class g_2 {

    private g_2() {
    }

    public static void d(Application application) {
    }
}
