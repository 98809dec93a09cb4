/*
 * Base for fragments. onCreateView inflates getLayoutId, binds it with ButterKnife and calls
 * initViewsAfterBind. onViewCreated calls onFirstShow once per fragment instance. EventBus
 * registration and request code 1025 work as in the activity base. onDestroy unregisters and
 * cancels any held dialogs.
 */
package com.white.border.photo.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.ComponentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {

    protected ComponentActivity activity;
    private QMUITipDialog messageDialog;
    private QMUITipDialog timedDialog;
    /**
     * Cleared after the first onViewCreated, so onFirstShow does not run again when the view is
     * rebuilt for the same instance.
     */
    private boolean firstShowPending = true;

    @Override
    protected View onCreateView() {
        activity = getActivity();
        getContext();
        // Inflated with a null parent, so the root view's layout attributes from the XML are not
        // turned into layout params here.
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        initViewsAfterBind();
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        if (firstShowPending) {
            onFirstShow();
            firstShowPending = false;
        }
    }

    protected abstract int getLayoutId();

    protected void initViewsAfterBind() {

    }

    protected void onFirstShow() {

    }

    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    protected void onSystemPermissionReturn() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1025:
                onSystemPermissionReturn();
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (timedDialog != null) {
            timedDialog.cancel();
            timedDialog = null;
        }
        if (messageDialog != null) {
            messageDialog.cancel();
            messageDialog = null;
        }
    }
}
