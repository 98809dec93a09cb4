package com.white.border.photo.filter;

import android.view.View;

import com.white.border.photo.entity.FrameInsideEvent;

import h.w.d.Intrinsics;

import java.util.ArrayList;

/**
 * Turns an item position into a FrameInsideEvent carrying the id at that index. The list must be
 * at least as long as the adapter's.
 */
final class InsideFrameClickListener implements com.chad.library.a.a.c.d_2 {
    final ArrayList data;

    InsideFrameClickListener(ArrayList arrayList) {
        this.data = arrayList;
    }

    @Override
    public final void c(com.chad.library.a.a.a<?, ?> adapter, View view, int i) {
        Intrinsics.e(adapter, "<anonymous parameter 0>");
        Intrinsics.e(view, "<anonymous parameter 1>");
        org.greenrobot.eventbus.c.c().l(new FrameInsideEvent(((Number) this.data.get(i)).intValue()));
    }
}
