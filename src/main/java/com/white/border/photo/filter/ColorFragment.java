/*
 * Shows eight color swatches in a four-column grid and posts a ColorEvent on the default EventBus
 * when one is tapped. The adapter displays the swatch images from getColorResIds.
 * ColorClickListener holds the color ints from getColorValues, and the two lists match by index.
 * Views are found through findCachedView, whose cache onDestroyView clears.
 */
package com.white.border.photo.filter;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.white.border.photo.R;
import com.white.border.photo.ViewIds;
import com.white.border.photo.adapter.ColorAdapter;
import com.white.border.photo.base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class ColorFragment extends BaseFragment {
    private HashMap viewCache;

    /**
     * Eight swatch images, in the same order as the color values they stand for.
     */
    private final ArrayList<Integer> getColorResIds() {
        return kotlin.collections.CollectionsKt.arrayListOf(new Integer[]{R.mipmap.ic_photo_editor_color01, R.mipmap.ic_photo_editor_color02, R.mipmap.ic_photo_editor_color03, R.mipmap.ic_photo_editor_color04, R.mipmap.ic_photo_editor_color05, R.mipmap.ic_photo_editor_color06, R.mipmap.ic_photo_editor_color07, R.mipmap.ic_photo_editor_color08});
    }

    /**
     * Eight color ints parallel to the swatches. Color.parseColor on a six-digit #RRGGBB string
     * gives a fully opaque color.
     */
    private final ArrayList<Integer> getColorValues() {
        return kotlin.collections.CollectionsKt.arrayListOf(new Integer[]{Color.parseColor("#F5F5F5"), Color.parseColor("#4A928F"), Color.parseColor("#4A4B43"), Color.parseColor("#DF8752"), Color.parseColor("#6E2B25"), Color.parseColor("#F2A8A6"), Color.parseColor("#45644B"), Color.parseColor("#4F3F25")});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_color;
    }

    @Override
    protected void onFirstShow() {
        ArrayList colorValues = getColorValues();
        ColorAdapter colorAdapter = new ColorAdapter(getColorResIds());
        // The listener gets the color values while the adapter holds the images. For example, a
        // tap at position 2 posts parseColor("#4A4B43").
        colorAdapter.setOnItemClickListener(new ColorClickListener(colorValues));
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recyclerColor);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_color");
        // Eight items in four columns make 2 rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(colorAdapter);
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Hit returns the stored View; a miss searches the root view and stores the result; returns
     * null without caching while getView() is null.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View obj = (View) this.viewCache.get(id);
        if (obj == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            obj = view.findViewById(id);
            this.viewCache.put(id, obj);
        }
        return obj;
    }

    @Override
    public void onDestroyView() {
        // Clearing after the base teardown keeps views of the destroyed hierarchy out of later
        // lookups.
        super.onDestroyView();
        clearViewCache();
    }
}
