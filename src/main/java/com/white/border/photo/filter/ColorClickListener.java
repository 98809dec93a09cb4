/*
 * Turns a tap in a grid into a ColorEvent on the default EventBus, carrying the int stored at the
 * tapped position of the list it was built with.
 */
package com.white.border.photo.filter;

import android.view.View;

import com.white.border.photo.entity.ColorEvent;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

final class ColorClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener {
    final ArrayList colors;

    ColorClickListener(ArrayList arrayList) {
        this.colors = arrayList;
    }

    @Override
    public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        // The list must have at least as many entries as the adapter shows; a position past its
        // end throws IndexOutOfBoundsException.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ColorEvent(((Number) this.colors.get(position)).intValue()));
    }
}
