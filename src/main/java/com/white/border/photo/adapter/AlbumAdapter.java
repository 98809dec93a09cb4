/*
 * Binds album entries to item_album rows: each row loads its entry's path into the image with
 * Glide, except the last row, which shows the add icon.
 */
package com.white.border.photo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.white.border.photo.R;
import com.white.border.photo.entity.AlbumModel;

import java.util.List;

public class AlbumAdapter extends BaseQuickAdapter<AlbumModel, BaseViewHolder> {

    public AlbumAdapter(List<AlbumModel> data) {
        super(R.layout.item_album, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumModel item) {
        ImageView imageView = helper.getView(R.id.iv_item);
        int position = getItemPosition(item);
        // The position is looked up by item. The final entry's own path is never shown, so with
        // one entry only the icon appears.
        if (position == getItemCount() - 1)
            imageView.setImageResource(R.mipmap.ic_photo_editor_add);
        else Glide.with(getContext()).load(item.getPath()).into(imageView);
    }
}
