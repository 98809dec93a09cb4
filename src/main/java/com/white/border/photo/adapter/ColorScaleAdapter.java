/*
 * Shows each Integer entry as a drawable resource on a black background in an item_color row.
 */
package com.white.border.photo.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.white.border.photo.R;

import java.util.List;

public class ColorScaleAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public ColorScaleAdapter(List<Integer> data) {
        super(R.layout.item_color, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        ImageView imageView = helper.getView(R.id.iv_item);
        imageView.setImageResource(item);
        imageView.setBackgroundColor(Color.BLACK);
        // Only the entry found at position 1 is stretched to fill the view. Every other entry is
        // scaled down to fit inside, leaving black margins.
        imageView.setScaleType(getItemPosition(item) == 1 ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_INSIDE);
    }
}
