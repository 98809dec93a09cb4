/*
 * Shows a horizontal strip of saved album photos followed by one blank entry, and turns taps into
 * AlbumEvent posts on the default EventBus. Tapping a saved photo posts its stored path. Tapping
 * the blank entry opens the media picker, saves the first picked path through
 * AlbumModel.insertOrUpdate, puts the new model at the front of the strip and posts that path. The
 * adapter is created in onFirstShow, and the listeners reach it through getAdapter, which throws
 * while the adapter is unset. Views come from findCachedView, whose id-to-view cache is emptied in
 * onDestroyView.
 */
package com.white.border.photo.filter;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.white.border.photo.R;
import com.white.border.photo.ViewIds;
import com.white.border.photo.activity.PickerMediaActivity;
import com.white.border.photo.adapter.AlbumAdapter;
import com.white.border.photo.base.BaseFragment;
import com.white.border.photo.entity.AlbumEvent;
import com.white.border.photo.entity.AlbumModel;
import com.white.border.photo.entity.MediaModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class AlbumFragment extends BaseFragment {
    /**
     * Assigned only in onFirstShow; getAdapter throws UninitializedPropertyAccessException while
     * it is still null.
     */
    private AlbumAdapter adapter;
    /**
     * Maps a view id, boxed to Integer, to the View found for it. findCachedView creates it
     * lazily, and onDestroyView empties it so views of a destroyed hierarchy are not handed out
     * again.
     */
    private HashMap viewCache;

    /**
     * Static accessor used by the anonymous listeners. It returns the adapter, or throws
     * UninitializedPropertyAccessException naming "adapter" if the field is still null, so the
     * trailing throw null is never reached.
     */
    public static final AlbumAdapter getAdapter(AlbumFragment fragment) {
        AlbumAdapter albumAdapter = fragment.adapter;
        if (albumAdapter != null) {
            return albumAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    /**
     * Exposes the activity field inherited from BaseFragment, so the click listener can launch the
     * picker from the host activity.
     */
    public static final ComponentActivity getHostActivity(AlbumFragment fragment) {
        return fragment.activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    protected void onFirstShow() {
        // The adapter starts with only the blank AlbumModel; setList replaces that with the stored
        // albums further down, after the listener and layout manager are set.
        this.adapter = new AlbumAdapter(kotlin.collections.CollectionsKt.arrayListOf(new AlbumModel[]{new AlbumModel()}));
        AlbumAdapter albumAdapter = this.adapter;
        if (albumAdapter != null) {
            albumAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
                    Intrinsics.checkNotNullParameter(baseAdapter, "<anonymous parameter 0>");
                    Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                    // The last item opens the picker to add a new album photo
                    if (position == AlbumFragment.getAdapter(AlbumFragment.this).getItemCount() - 1) {
                        PickerMediaActivity.PickerLauncher.launchDefault(AlbumFragment.getHostActivity(AlbumFragment.this), 1, new PickerMediaActivity.OnMediaSelectedListener() {
                            @Override
                            public void onMediaPicked(ArrayList<MediaModel> mediaList) {
                                Intrinsics.checkNotNullParameter(mediaList, "mediaList");
                                // Only the first picked item is used; an empty list would throw
                                // IndexOutOfBoundsException here.
                                Object first = mediaList.get(0);
                                Intrinsics.checkNotNullExpressionValue(first, "mediaList[0]");
                                // insertOrUpdate may return null. In that case the strip is left
                                // unchanged, but the AlbumEvent below is still posted for the
                                // picked path.
                                AlbumModel model = AlbumModel.insertOrUpdate(((MediaModel) first).getPath());
                                if (model != null) {
                                    // Inserting at index 0 keeps the blank item last, so the
                                    // itemCount-1 check still finds it. Example: with 3 saved
                                    // albums the list holds 4 items and position 3 opens the
                                    // picker; after a pick it holds 5 and the blank item is at
                                    // position 4.
                                    AlbumFragment.getAdapter(AlbumFragment.this).addData(0, model);
                                }
                                org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
                                Object picked = mediaList.get(0);
                                Intrinsics.checkNotNullExpressionValue(picked, "mediaList[0]");
                                String path = ((MediaModel) picked).getPath();
                                Intrinsics.checkNotNullExpressionValue(path, "mediaList[0].path");
                                eventBus.post(new AlbumEvent(path));
                            }
                        });
                    } else {
                        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
                        // Every position except the last holds a stored AlbumModel, and its path
                        // is what subscribers receive.
                        Object item = AlbumFragment.getAdapter(AlbumFragment.this).getItem(position);
                        Intrinsics.checkNotNullExpressionValue(item, "adapter.getItem(position)");
                        String path = ((AlbumModel) item).getPath();
                        Intrinsics.checkNotNullExpressionValue(path, "adapter.getItem(position).path");
                        eventBus.post(new AlbumEvent(path));
                    }
                }
            });
            RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recyclerAlbum);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_album");
            // The strip is horizontal and not reversed, so the blank item appended last sits
            // at the far end of the strip.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            AlbumAdapter albumAdapter2 = this.adapter;
            if (albumAdapter2 != null) {
                recyclerView.setAdapter(albumAdapter2);
                // The blank model is appended after the stored ones, so the list always has at
                // least one item and its last item is the picker entry. If findAll returns
                // nothing, only the blank item is shown.
                ArrayList all = AlbumModel.findAll();
                all.add(new AlbumModel());
                com.chad.library.adapter.base.BaseQuickAdapter quickAdapter = this.adapter;
                if (quickAdapter != null) {
                    // Replaces the single-item starting list with the stored albums plus the blank
                    // entry.
                    quickAdapter.setList(all);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    /**
     * The null check covers a fragment whose cache was never created because findCachedView was
     * never called.
     */
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached View for an id. On a miss it looks the id up in the fragment's root view
     * and stores the result. If getView() is null (no view yet, or view already destroyed), it
     * returns null without caching. A null lookup result is stored, but it counts as a miss again
     * on the next call.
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
        // The base teardown runs first; clearing the cache afterwards makes the next view
        // hierarchy be looked up fresh.
        super.onDestroyView();
        clearViewCache();
    }
}
