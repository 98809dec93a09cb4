/*
 * Turns a tap in the inner-frame grid into a FrameInsideEvent on the default EventBus, carrying
 * the resource id at the tapped position of its list.
 */
package com.white.border.photo.filter;

import android.view.View;

import com.white.border.photo.entity.FrameInsideEvent;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

final class InsideFrameClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener {
    final ArrayList data;

    InsideFrameClickListener(ArrayList arrayList) {
        this.data = arrayList;
    }

    @Override
    public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        // The list is read by the adapter position, so it must be at least as long as the
        // adapter's data, or get throws IndexOutOfBoundsException.
        org.greenrobot.eventbus.EventBus.getDefault().post(new FrameInsideEvent(((Number) this.data.get(position)).intValue()));
    }
}
