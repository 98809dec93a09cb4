/*
 * Shows media entries as a multi-select grid and handles its own item clicks. A click toggles the
 * entry in selectedMedia, and each radio button reflects membership in that list. Adding past
 * maxCount opens a notice dialog instead. The flag picks the look: 0 loads the path with no
 * duration text, 1 shows a fixed audio icon, and other values load the path and show the duration.
 */
package com.white.border.photo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.white.border.photo.R;
import com.white.border.photo.entity.MediaModel;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener {

    /**
     * Kept in click order. getSelectedMedia returns this same list, so a caller's changes alter
     * which rows show as checked.
     */
    private final ArrayList<MediaModel> selectedMedia = new ArrayList<>();
    private final int maxCount;

    public MediaPickerAdapter(List<MediaModel> data, int maxCount) {
        super(R.layout.item_picker_media, data);
        // The adapter listens to its own item clicks, so selection works without outside wiring.
        setOnItemClickListener(this);
        this.maxCount = maxCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        QMUIRadiusImageView2 imageView = helper.getView(R.id.qiv2_item);
        if (item.getFlag() == 1) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.icon_audio);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(item.getPath()).into(imageView);
        }
        RadioButton radioButton = helper.getView(R.id.rb_item);
        radioButton.clearFocus();
        // The checked state is recomputed from list membership on every bind, so a recycled row
        // never keeps the previous entry's check.
        radioButton.setChecked(selectedMedia.contains(item));
        TextView textView = helper.getView(R.id.tv_item);
        if (item.getFlag() == 0)
            textView.setVisibility(View.GONE);
        else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(item.getDuration());
        }
    }

    public ArrayList<MediaModel> getSelectedMedia() {
        return selectedMedia;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MediaModel item = getItem(position);
        if (selectedMedia.contains(item)) {
            selectedMedia.remove(item);
            notifyItemChanged(position);
        } else {
            // With maxCount 3 and three entries already picked, a fourth click only shows the
            // dialog. Removing an entry is always allowed.
            if (selectedMedia.size() >= maxCount) {
                String title;
                // The noun in the message follows the flag of the clicked entry, not of the
                // entries already selected.
                if (item.getFlag() == 0)
                    title = "张图片";
                else if (item.getFlag() == 1)
                    title = "个音频";
                else title = "个视频";
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
                builder.setMessage("最多" + maxCount + title + "！");
                builder.addAction("确定",(dialog, index) -> dialog.dismiss());
                builder.show();
            } else {
                selectedMedia.add(item);
                notifyItemChanged(position);
            }
        }
    }
}
