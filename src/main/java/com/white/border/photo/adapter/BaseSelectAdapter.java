/*
 * Base for adapters that mark one selected row by index, which subclasses compare against in their
 * bind code.
 */
package com.white.border.photo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseSelectAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {


    protected int selectedIndex = 0;

    public BaseSelectAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Returns false and redraws nothing when the row is already selected. Otherwise only the old
     * and new rows redraw; for example, going from 2 to 5 refreshes rows 2 and 5.
     */
    public boolean selectPosition(int position) {
        if (selectedIndex == position)
            return false;
        int temp = selectedIndex;
        selectedIndex = position;
        notifyItemChanged(temp);
        notifyItemChanged(selectedIndex);
        return true;
    }
}
