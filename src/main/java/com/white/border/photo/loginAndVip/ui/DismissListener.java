/*
 * Stateless dialog button listener that only closes the dialog it belongs to; one shared INSTANCE
 * is reused because it holds no state.
 */
package com.white.border.photo.loginAndVip.ui;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * 仅关闭对话框的按钮回调
 */
final class DismissListener implements QMUIDialogAction.ActionListener {
    public static final DismissListener INSTANCE;

    @Override
    public final void onClick(QMUIDialog dialog, int i) {
        dialog.dismiss();
    }

    static {
        INSTANCE = new DismissListener();
    }
}
