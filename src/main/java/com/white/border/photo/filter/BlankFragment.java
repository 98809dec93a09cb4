/*
 * Supplies the fragment_blank layout and does nothing in onFirstShow; onDestroyView empties its
 * view cache after the base teardown.
 */
package com.white.border.photo.filter;

import com.white.border.photo.R;
import com.white.border.photo.base.BaseFragment;

import java.util.HashMap;

public final class BlankFragment extends BaseFragment {
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blank;
    }

    @Override
    protected void onFirstShow() {
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
