/*
 * Shows a four-column grid of background thumbnails and turns each tap into a BgEvent on the
 * default EventBus. The grid displays getBgAltResIds, while the event carries the entry at the
 * same index of getBgResIds, so the two lists must keep the same length and order. Position 0
 * first opens the media picker, then posts its resource id together with the picked file path.
 * Every other position posts its resource id with a null path. Views are found through
 * findCachedView, whose cache onDestroyView clears.
 */
package com.white.border.photo.filter;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.white.border.photo.R;
import com.white.border.photo.ViewIds;
import com.white.border.photo.activity.PickerMediaActivity;
import com.white.border.photo.adapter.ColorAdapter;
import com.white.border.photo.base.BaseFragment;
import com.white.border.photo.entity.BgEvent;
import com.white.border.photo.entity.MediaModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class BackgroundFragment extends BaseFragment {
    private HashMap viewCache;

    /**
     * Gives the anonymous listener access to the inherited activity field, which it needs to
     * launch the picker.
     */
    public static final ComponentActivity getHostActivity(BackgroundFragment fragment) {
        return fragment.activity;
    }

    /**
     * The 20 resource ids sent in BgEvent; index 0 is the add icon, paired with the picker entry
     * at position 0.
     */
    private final ArrayList<Integer> getBgResIds() {
        return kotlin.collections.CollectionsKt.arrayListOf(new Integer[]{R.mipmap.ic_photo_editor_add, R.mipmap.ic_photo_editor_bg_d01, R.mipmap.ic_photo_editor_bg_d02, R.mipmap.ic_photo_editor_bg_d03, R.mipmap.ic_photo_editor_bg_d04, R.mipmap.ic_photo_editor_bg_d05, R.mipmap.ic_photo_editor_bg_d06, R.mipmap.ic_photo_editor_bg_d08, R.mipmap.ic_photo_editor_bg_d09, R.mipmap.ic_photo_editor_bg_d10, R.mipmap.ic_photo_editor_bg_d11, R.mipmap.ic_photo_editor_bg_d12, R.mipmap.ic_photo_editor_bg_d13, R.mipmap.ic_photo_editor_bg_d14, R.mipmap.ic_photo_editor_bg_d15, R.mipmap.ic_photo_editor_bg_d16, R.mipmap.ic_photo_editor_bg_d17, R.mipmap.ic_photo_editor_bg_d18, R.mipmap.ic_photo_editor_bg_d19, R.mipmap.ic_photo_editor_bg_d20});
    }

    /**
     * The 20 thumbnails shown in the grid, parallel to getBgResIds by index. For example, a tap on
     * bg_x05 at position 5 posts bg_d05.
     */
    private final ArrayList<Integer> getBgAltResIds() {
        return kotlin.collections.CollectionsKt.arrayListOf(new Integer[]{R.mipmap.ic_photo_editor_add, R.mipmap.ic_photo_editor_bg_x01, R.mipmap.ic_photo_editor_bg_x02, R.mipmap.ic_photo_editor_bg_x03, R.mipmap.ic_photo_editor_bg_x04, R.mipmap.ic_photo_editor_bg_x05, R.mipmap.ic_photo_editor_bg_x06, R.mipmap.ic_photo_editor_bg_x08, R.mipmap.ic_photo_editor_bg_x09, R.mipmap.ic_photo_editor_bg_x10, R.mipmap.ic_photo_editor_bg_x11, R.mipmap.ic_photo_editor_bg_x12, R.mipmap.ic_photo_editor_bg_x13, R.mipmap.ic_photo_editor_bg_x14, R.mipmap.ic_photo_editor_bg_x15, R.mipmap.ic_photo_editor_bg_x16, R.mipmap.ic_photo_editor_bg_x17, R.mipmap.ic_photo_editor_bg_x18, R.mipmap.ic_photo_editor_bg_x19, R.mipmap.ic_photo_editor_bg_x20});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_color;
    }

    @Override
    protected void onFirstShow() {
        // Captured as a final local, so the click listener and the nested picker callback both
        // read the same list.
        final ArrayList bgResIds = getBgResIds();
        ColorAdapter colorAdapter = new ColorAdapter(getBgAltResIds());
        colorAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, final int position) {
                Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                // The first item lets the user pick an own picture
                if (position == 0) {
                    PickerMediaActivity.PickerLauncher.launchDefault(BackgroundFragment.getHostActivity(BackgroundFragment.this), 1, new PickerMediaActivity.OnMediaSelectedListener() {
                        @Override
                        public void onMediaPicked(ArrayList<MediaModel> arrayList) {
                            Intrinsics.checkNotNullParameter(arrayList, "mediaList");
                            org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
                            // position is always 0 on this path, so the event carries the add icon
                            // id along with the picked path.
                            Number number = (Number) bgResIds.get(position);
                            // Only the first picked file is used; an empty list throws
                            // IndexOutOfBoundsException.
                            Object obj = arrayList.get(0);
                            Intrinsics.checkNotNullExpressionValue(obj, "mediaList[0]");
                            eventBus.post(new BgEvent(number.intValue(), ((MediaModel) obj).getPath()));
                        }
                    });
                } else {
                    // Built-in backgrounds post only the resource id from the parallel list, with
                    // no file path.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new BgEvent(((Number) bgResIds.get(position)).intValue(), null));
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recyclerColor);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_color");
        // Four columns, so the 20 thumbnails fill 5 rows.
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
     * Same lookup cache as the other fragments: a hit returns the stored View, a miss searches the
     * root view, and it returns null when getView() is null.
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
        // The cache is cleared after the base teardown, so views from the old hierarchy are not
        // reused.
        super.onDestroyView();
        clearViewCache();
    }
}
