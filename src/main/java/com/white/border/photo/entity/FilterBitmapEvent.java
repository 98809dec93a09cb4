package com.white.border.photo.entity;

import android.graphics.Bitmap;

/**
 * Picture being edited, sent to the filter previews.
 */
public class FilterBitmapEvent {
    private final Bitmap bitmap;

    public FilterBitmapEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
