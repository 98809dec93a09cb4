package com.white.border.photo.filter;

import android.view.View;

import com.white.border.photo.entity.ColorEvent;

import h.w.d.Intrinsics;

import java.util.ArrayList;

/**
 * Maps an item position to the color at that index. A position past the end of the list throws
 * IndexOutOfBoundsException.
 */
final class ColorClickListener implements com.chad.library.a.a.c.d_2 {
    final ArrayList colors;

    ColorClickListener(ArrayList arrayList) {
        this.colors = arrayList;
    }

    @Override
    public final void c(com.chad.library.a.a.a<?, ?> adapter, View view, int i) {
        Intrinsics.e(adapter, "<anonymous parameter 0>");
        Intrinsics.e(view, "<anonymous parameter 1>");
        org.greenrobot.eventbus.c.c().l(new ColorEvent(((Number) this.colors.get(i)).intValue()));
    }
}
