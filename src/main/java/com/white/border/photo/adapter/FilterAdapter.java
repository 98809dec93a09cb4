/*
 * Lists the filters from ColorFilterList as thumbnails: each row shows the same source bitmap
 * tinted through that filter's color matrix, plus a marker visible only on the row matching
 * selectedIndex. setSourceBitmap supplies the image and redraws every row.
 */
package com.white.border.photo.adapter;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.white.border.photo.R;

import lib.image.filter.data.ColorFilter;
import lib.image.filter.data.ColorFilterList;

public class FilterAdapter extends BaseSelectAdapter<ColorFilter, BaseViewHolder> {

    private Bitmap sourceBitmap;

    public FilterAdapter() {
        super(R.layout.item_filter, ColorFilterList.getColorFilters());
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorFilter item) {
        ImageView imageView1 = helper.getView(R.id.iv_item1);
        // Until a source is set, a recycled row keeps whatever image it showed before.
        if (sourceBitmap != null)
            imageView1.setImageBitmap(sourceBitmap);
        ColorMatrix colorMatrix = new ColorMatrix();
        float[] matrix=item.getMatrix();
        // The filter's array is read as a 4x5 color matrix of 20 values, the layout
        // ColorMatrix.set expects.
        colorMatrix.set(matrix);
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
        imageView1.setColorFilter(colorFilter);
        helper.getView(R.id.iv_item2).setVisibility(getItemPosition(item) == selectedIndex ? View.VISIBLE : View.GONE);
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        // Passing the same bitmap reference returns early, which skips a full redraw.
        if (this.sourceBitmap == sourceBitmap)
            return;
        this.sourceBitmap = sourceBitmap;
        notifyDataSetChanged();
    }
}
