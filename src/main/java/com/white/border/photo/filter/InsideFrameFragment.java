/*
 * Shows a four-column grid of inner-frame thumbnails through ColorScaleAdapter and posts a
 * FrameInsideEvent on the default EventBus when one is tapped. The grid displays getFrameWResIds,
 * while InsideFrameClickListener holds getFrameWdResIds, and the two lists are matched by index.
 * Views are found through findCachedView, whose cache onDestroyView clears.
 */
package com.white.border.photo.filter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.white.border.photo.R;
import com.white.border.photo.ViewIds;
import com.white.border.photo.adapter.ColorScaleAdapter;
import com.white.border.photo.base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class InsideFrameFragment extends BaseFragment {
    private HashMap viewCache;

    /**
     * Twelve thumbnails shown in the grid: frame_set, frame_w00, then frame_w01 to frame_w10.
     */
    private final ArrayList<Integer> getFrameWResIds() {
        return kotlin.collections.CollectionsKt.arrayListOf(new Integer[]{R.mipmap.ic_photo_editor_frame_set, R.mipmap.ic_photo_editor_frame_w00, R.mipmap.ic_photo_editor_frame_w01, R.mipmap.ic_photo_editor_frame_w02, R.mipmap.ic_photo_editor_frame_w03, R.mipmap.ic_photo_editor_frame_w04, R.mipmap.ic_photo_editor_frame_w05, R.mipmap.ic_photo_editor_frame_w06, R.mipmap.ic_photo_editor_frame_w07, R.mipmap.ic_photo_editor_frame_w08, R.mipmap.ic_photo_editor_frame_w09, R.mipmap.ic_photo_editor_frame_w10});
    }

    /**
     * Twelve ids posted on tap, parallel to getFrameWResIds. The first two entries are the same as
     * in that list, so positions 0 and 1 post the id they display. From position 2 on they differ;
     * position 2 shows frame_w01 and posts frame_wd01.
     */
    private final ArrayList<Integer> getFrameWdResIds() {
        return kotlin.collections.CollectionsKt.arrayListOf(new Integer[]{R.mipmap.ic_photo_editor_frame_set, R.mipmap.ic_photo_editor_frame_w00, R.mipmap.ic_photo_editor_frame_wd01, R.mipmap.ic_photo_editor_frame_wd02, R.mipmap.ic_photo_editor_frame_wd03, R.mipmap.ic_photo_editor_frame_wd04, R.mipmap.ic_photo_editor_frame_wd05, R.mipmap.ic_photo_editor_frame_wd06, R.mipmap.ic_photo_editor_frame_wd07, R.mipmap.ic_photo_editor_frame_wd08, R.mipmap.ic_photo_editor_frame_wd09, R.mipmap.ic_photo_editor_frame_wd10});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_color;
    }

    @Override
    protected void onFirstShow() {
        ArrayList frameWdResIds = getFrameWdResIds();
        // The adapter shows one list while the listener posts from the other; both have 12
        // entries.
        ColorScaleAdapter colorScaleAdapter = new ColorScaleAdapter(getFrameWResIds());
        colorScaleAdapter.setOnItemClickListener(new InsideFrameClickListener(frameWdResIds));
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recyclerColor);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_color");
        // Twelve items in four columns make 3 rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(colorScaleAdapter);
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
        // The cache is emptied after the base teardown so the next view is looked up fresh.
        super.onDestroyView();
        clearViewCache();
    }
}
