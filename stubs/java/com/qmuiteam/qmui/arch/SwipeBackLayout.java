// Stand-in for QMUI arch's SwipeBackLayout: the stand-in QMUIActivity has no swipe-back gesture, so there is nothing to switch.
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableSwipeBack(boolean enable) {
    }
}
