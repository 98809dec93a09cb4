/*
 * Shows a four-column grid of outer-frame thumbnails and posts a FrameOutsideEvent on the default
 * EventBus when one is tapped. The grid displays getFrameXResIds, while OutsideFrameClickListener
 * holds getFrameDResIds, and each position maps to the entry at the same index. Unlike the
 * background grid, there is no picker entry, so every position posts a bundled resource id. Views
 * are found through findCachedView, whose cache onDestroyView clears.
 */
package com.white.border.photo.filter;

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

public final class OutsideFrameFragment extends BaseFragment {
    private HashMap viewCache;

    /**
     * Twenty ids posted on tap, frame_d01 to frame_d20, parallel to the thumbnails by index.
     */
    private final ArrayList<Integer> getFrameDResIds() {
        return kotlin.collections.CollectionsKt.arrayListOf(new Integer[]{R.mipmap.ic_photo_editor_frame_d01, R.mipmap.ic_photo_editor_frame_d02, R.mipmap.ic_photo_editor_frame_d03, R.mipmap.ic_photo_editor_frame_d04, R.mipmap.ic_photo_editor_frame_d05, R.mipmap.ic_photo_editor_frame_d06, R.mipmap.ic_photo_editor_frame_d07, R.mipmap.ic_photo_editor_frame_d08, R.mipmap.ic_photo_editor_frame_d09, R.mipmap.ic_photo_editor_frame_d10, R.mipmap.ic_photo_editor_frame_d11, R.mipmap.ic_photo_editor_frame_d12, R.mipmap.ic_photo_editor_frame_d13, R.mipmap.ic_photo_editor_frame_d14, R.mipmap.ic_photo_editor_frame_d15, R.mipmap.ic_photo_editor_frame_d16, R.mipmap.ic_photo_editor_frame_d17, R.mipmap.ic_photo_editor_frame_d18, R.mipmap.ic_photo_editor_frame_d19, R.mipmap.ic_photo_editor_frame_d20});
    }

    /**
     * Twenty thumbnails shown in the grid, frame_x01 to frame_x20. For example, a tap on position
     * 0 (frame_x01) posts frame_d01.
     */
    private final ArrayList<Integer> getFrameXResIds() {
        return kotlin.collections.CollectionsKt.arrayListOf(new Integer[]{R.mipmap.ic_photo_editor_frame_x01, R.mipmap.ic_photo_editor_frame_x02, R.mipmap.ic_photo_editor_frame_x03, R.mipmap.ic_photo_editor_frame_x04, R.mipmap.ic_photo_editor_frame_x05, R.mipmap.ic_photo_editor_frame_x06, R.mipmap.ic_photo_editor_frame_x07, R.mipmap.ic_photo_editor_frame_x08, R.mipmap.ic_photo_editor_frame_x09, R.mipmap.ic_photo_editor_frame_x10, R.mipmap.ic_photo_editor_frame_x11, R.mipmap.ic_photo_editor_frame_x12, R.mipmap.ic_photo_editor_frame_x13, R.mipmap.ic_photo_editor_frame_x14, R.mipmap.ic_photo_editor_frame_x15, R.mipmap.ic_photo_editor_frame_x16, R.mipmap.ic_photo_editor_frame_x17, R.mipmap.ic_photo_editor_frame_x18, R.mipmap.ic_photo_editor_frame_x19, R.mipmap.ic_photo_editor_frame_x20});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_color;
    }

    @Override
    protected void onFirstShow() {
        ArrayList frameDResIds = getFrameDResIds();
        ColorAdapter colorAdapter = new ColorAdapter(getFrameXResIds());
        // The adapter gets the thumbnails and the listener gets the posted ids; both lists hold 20
        // entries, so every position has a match.
        colorAdapter.setOnItemClickListener(new OutsideFrameClickListener(frameDResIds));
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recyclerColor);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_color");
        // Twenty items in four columns make 5 rows.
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
     * Hit returns the stored View; a miss searches the root view and stores the result, even when
     * that result is null. It returns null without caching while getView() is null, before the
     * view exists or after it is destroyed.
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
        // The cache is cleared only after the base teardown, so the next view hierarchy is looked
        // up fresh.
        super.onDestroyView();
        clearViewCache();
    }
}
