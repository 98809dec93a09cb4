/*
 * Turns a tap in the outer-frame grid into a FrameOutsideEvent on the default EventBus, carrying
 * the resource id at the tapped position of its list.
 */
package com.white.border.photo.filter;

import android.view.View;

import com.white.border.photo.entity.FrameOutsideEvent;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

final class OutsideFrameClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener {
    final ArrayList frames;

    OutsideFrameClickListener(ArrayList arrayList) {
        this.frames = arrayList;
    }

    @Override
    public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        // The list is indexed by adapter position, so it must cover every shown item, or get
        // throws IndexOutOfBoundsException.
        org.greenrobot.eventbus.EventBus.getDefault().post(new FrameOutsideEvent(((Number) this.frames.get(position)).intValue()));
    }
}
