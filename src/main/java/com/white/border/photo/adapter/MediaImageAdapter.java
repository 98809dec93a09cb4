/*
 * Loads each media entry's path as a bitmap into an item_main row through a custom Glide target.
 * It then sets the image view's height to the bitmap's height. The returned target is stored as a
 * view tag, so the next binding of the same view can clear it.
 */
package com.white.border.photo.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.white.border.photo.R;
import com.white.border.photo.entity.MediaModel;

import java.util.List;

public class MediaImageAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public MediaImageAdapter(List<MediaModel> data) {
        super(R.layout.item_main, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        final ImageView imageView = helper.getView(R.id.iv_item);
        // A row bound again cancels the load of its earlier item, which could otherwise land last.
        Glide.with(getContext()).clear((Target<?>) imageView.getTag(R.id.iv_item));
        RequestBuilder<Bitmap> builder = Glide.with(getContext()).asBitmap();
        builder.load(item.getPath());
        imageView.setTag(R.id.iv_item, builder.into(new CustomTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // The height is the bitmap's pixel height, and no width is requested. For example,
                // an image 1080 pixels tall makes the view 1080 pixels high, whatever its width.
                layoutParams.height = resource.getHeight();
                imageView.setLayoutParams(layoutParams);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // When Glide clears this load, the view drops the bitmap and shows the
                // placeholder, so it stops holding a resource Glide may reuse.
                imageView.setImageDrawable(placeholder);
            }
        }));
    }
}
