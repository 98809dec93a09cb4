package com.white.border.photo.filter;

import android.view.View;

import com.white.border.photo.entity.FrameOutsideEvent;

import h.w.d.Intrinsics;

import java.util.ArrayList;

/**
 * Turns an item position into a FrameOutsideEvent carrying the id at that index. A position past
 * the end of the list throws IndexOutOfBoundsException.
 */
final class OutsideFrameClickListener implements com.chad.library.a.a.c.d_2 {
    final ArrayList frames;

    OutsideFrameClickListener(ArrayList arrayList) {
        this.frames = arrayList;
    }

    @Override
    public final void c(com.chad.library.a.a.a<?, ?> adapter, View view, int i) {
        Intrinsics.e(adapter, "<anonymous parameter 0>");
        Intrinsics.e(view, "<anonymous parameter 1>");
        org.greenrobot.eventbus.c.c().l(new FrameOutsideEvent(((Number) this.frames.get(i)).intValue()));
    }
}
