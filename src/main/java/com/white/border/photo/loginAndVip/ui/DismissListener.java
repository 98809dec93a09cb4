package com.white.border.photo.loginAndVip.ui;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * 仅关闭对话框的按钮回调
 */
final class DismissListener implements c.b {
    public static final DismissListener INSTANCE;

    @Override
    public final void a(b dialog, int i) {
        dialog.dismiss();
    }

    static {
        DismissListener listener = new DismissListener();
        INSTANCE = listener;
    }
}
