/*
 * Robolectric tests that drive PictureEditorActivity through its tabs, dialogs and save path
 * against the server AppHost starts before each test and resets after it. The helpers write PNGs
 * of chosen size and colour into the cache directory and launch the editor with the file's path as
 * the "path" extra. They wait until the photo view holds a bitmap, then select a tab and find that
 * tab's fragment list to tap rows. They also answer the media picker with a one-item result and
 * set the colour dialog's bars. Each test then checks view sizes, visibility, colour filters,
 * drawables or written files after these steps.
 */
package com.white.border.photo.editor;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.doris.meitulib.sticker.StickerView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.white.border.photo.*;
import com.white.border.photo.activity.*;
import com.white.border.photo.adapter.AlbumAdapter;
import com.white.border.photo.adapter.MediaImageAdapter;
import com.white.border.photo.ads.AdConfig;
import com.white.border.photo.entity.AlbumModel;
import com.white.border.photo.entity.MediaModel;
import com.white.border.photo.filter.*;
import com.white.border.photo.view.SignatureView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.image.filter.data.ColorFilter;
import lib.image.filter.data.ColorFilterList;

/**
 * Fixes the simulated screen at 400 by 800 dp, so the measured widths and heights compared in the
 * layout assertions stay the same from run to run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class PictureEditorTest {
    /**
     * Filled only after a test registers this object with the default EventBus, which posts a
     * SubscriberExceptionEvent when a subscriber method throws.
     */
    final List<SubscriberExceptionEvent> subscriberErrors = new ArrayList<>();

    @Subscribe
    public void onSubscriberError(SubscriberExceptionEvent e) {
        subscriberErrors.add(e);
    }

    @Before
    public void setUp() {
        AppHost.startServer();
        AdConfig.vip = true;
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    /**
     * Returns whatever path string AppHost.png gives back for the written file, which the tests
     * then pass as the editor's path or the picker's result.
     */
    static String image(String name, int w, int h, int colour) {
        return AppHost.png(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), w, h, colour);
    }

    static <T extends View> T v(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Null until the photo view has a drawable; the cast assumes that drawable is a BitmapDrawable
     * and would throw on any other kind.
     */
    static Bitmap photo(Activity a) {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) v(a, R.id.iv_photo_editor)).getDrawable();
        return d == null ? null : d.getBitmap();
    }

    static Intent editor(String path) {
        return new Intent(RuntimeEnvironment.getApplication(), PictureEditorActivity.class).putExtra("path", path);
    }

    /**
     * Loading is not finished when launch returns, so this polls until the photo view holds a
     * bitmap; callers can then read sizes and bitmaps at once.
     */
    static PictureEditorActivity open(Intent intent) {
        PictureEditorActivity a = AppHost.launch(PictureEditorActivity.class, intent);
        AppHost.until(() -> photo(a) != null);
        return a;
    }

    /**
     * A 300 by 150 picture gives the 2:1 ratio that the frame-size assertions divide by.
     */
    static PictureEditorActivity openWide() {
        return open(editor(image("wide.png", 300, 150, 0)));
    }

    /**
     * Idles 300 after selecting the tab before looking at fragments, then returns the view of the
     * first fragment of the given class, cast to its RecyclerView. A null page still selects the
     * tab and then returns null, which the signature tab uses because it has no list page.
     */
    static RecyclerView tab(PictureEditorActivity a, int index, Class<?> page) {
        ((TabLayout) v(a, R.id.tab_layout)).getTabAt(index).select();
        AppHost.idle(300);
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (page != null && page.isInstance(f)) return (RecyclerView) f.getView();
        return null;
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so asking
        // for an off-screen position fails here with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
        // Idling with 0 runs the work the click posted before the caller asserts on its effects.
        AppHost.idle(0);
    }

    /** Answers the picker the activity started with one picked file. */
    static void pick(Activity a, String path) {
        // Robolectric removes the intent it returns here, so a later call sees the activity
        // started after this one.
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(PickerMediaActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<MediaModel> picked = new ArrayList<>();
        picked.add(new MediaModel(path, 0, null));
        // The result carries a one-element MediaModel list under the "pickerMedia" key, the same
        // shape for the album strip, the background wall and MainActivity.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("pickerMedia", picked));
        AppHost.idle(0);
    }

    /** Sets the red bar of the shown ColorPickerDialog to 0x5A and confirms; returns the colour chosen. */
    static int pickColour() {
        AppHost.idle(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The bars sit in the first child of the AlertDialog's custom panel; child 1 is treated as
        // red, and children 2 and 3 as green and blue.
        ViewGroup bars = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        ((SeekBar) bars.getChildAt(1)).setProgress(0x5A);
        // The expected colour uses the red just set and whatever progress green and blue already
        // show, so it does not depend on their starting values.
        int colour = Color.rgb(0x5A, ((SeekBar) bars.getChildAt(2)).getProgress(), ((SeekBar) bars.getChildAt(3)).getProgress());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(0);
        return colour;
    }

    static int resId(ImageView v) {
        // Robolectric records the resource a drawable was created from, which lets the frame and
        // background tests compare against mipmap ids.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * The coordinates come from the action constants: DOWN (0) lands at (10,10), MOVE (2) at
     * (70,30) and UP (1) at (40,20), so the pen gets one real segment.
     */
    static void stroke(View v) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10 + 30 * action, 10 + 10 * action, 0));
    }

    @Test
    public void opensThePhotoFittedWithItsRatioAndFeedsTheFilterPreviews() {
        PictureEditorActivity a = openWide();
        Bitmap shown = photo(a);
        assertEquals(300, shown.getWidth());
        ViewGroup.LayoutParams frame = v(a, R.id.fl_photo_editor).getLayoutParams();
        // With the 300 by 150 picture the frame takes the colour view's width less 100, and its
        // height is half that width to keep the 2:1 ratio.
        assertEquals(v(a, R.id.v_photo_editor_color).getWidth() - 100, frame.width);
        assertEquals(frame.width / 2, frame.height);
        RecyclerView filters = tab(a, 1, FilterFragment.class);
        // assertSame checks that the first filter preview shows the very Bitmap object the editor
        // loaded, not a copy.
        assertSame(shown, ((BitmapDrawable) ((ImageView) row(filters, 0).findViewById(R.id.iv_item1)).getDrawable()).getBitmap());
    }

    @Test
    public void aMissingOrEmptyPathToastsAndFinishes() {
        // An empty path and a path with no file must both show the same toast and finish the
        // activity.
        for (String path : new String[]{"", "/no/such/photo.png"}) {
            PictureEditorActivity a = AppHost.launch(PictureEditorActivity.class, editor(path));
            assertEquals("图片有误或不存在！", ShadowToast.getTextOfLatestToast());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void albumStripSwitchesPhotosAndStoresAPickedOneFirstOnce() {
        // Wide is 300 by 150 and tall is 100 by 400, so after switching, a height of 400 shows
        // that the tall picture loaded.
        String wide = image("wide.png", 300, 150, 0), tall = image("tall.png", 100, 400, 0);
        AlbumModel.insertOrUpdate(wide);
        AlbumModel.insertOrUpdate(tall);
        PictureEditorActivity a = open(editor(wide));
        RecyclerView strip = tab(a, 0, AlbumFragment.class);
        AlbumAdapter album = (AlbumAdapter) strip.getAdapter();
        // Two stored paths plus one extra row: the most recently stored (tall) comes first, and
        // position 2 is the row that opens the picker.
        assertEquals(3, album.getItemCount());
        assertEquals(tall, album.getItem(0).getPath());
        assertEquals(wide, album.getItem(1).getPath());
        tap(strip, 0);
        AppHost.until(() -> photo(a).getHeight() == 400);
        ViewGroup.LayoutParams frame = v(a, R.id.fl_photo_editor).getLayoutParams();
        assertEquals(v(a, R.id.v_photo_editor_color).getHeight() - 100, frame.height);
        // For the 1:4 tall picture, height is bound instead, taking the colour view's height less
        // 100, and width becomes a quarter of that.
        assertEquals(frame.height / 4, frame.width);
        tap(strip, 2);
        pick(a, wide);
        AppHost.until(() -> photo(a).getWidth() == 300);
        // Picking a path already stored keeps the strip at 3 rows and the store at 2 entries, but
        // moves that path to the front.
        assertEquals(3, album.getItemCount());
        ArrayList<AlbumModel> stored = AlbumModel.findAll();
        assertEquals(2, stored.size());
        assertEquals(wide, stored.get(0).getPath());
    }

    @Test
    public void filterListPreviewsEveryFilterAndAppliesTheTappedOne() {
        PictureEditorActivity a = openWide();
        RecyclerView filters = tab(a, 1, FilterFragment.class);
        List<ColorFilter> all = ColorFilterList.getColorFilters();
        assertEquals(all.size(), filters.getAdapter().getItemCount());
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) ((ImageView) row(filters, 3).findViewById(R.id.iv_item1)).getColorFilter()).getColorMatrix(m);
        assertArrayEquals(all.get(3).getMatrix(), m.getArray(), 0f);
        tap(filters, 2);
        // Only the tapped row shows its selection mark; row 0 shows that another row's mark is
        // hidden.
        assertEquals(VISIBLE, row(filters, 2).findViewById(R.id.iv_item2).getVisibility());
        assertEquals(GONE, row(filters, 0).findViewById(R.id.iv_item2).getVisibility());
        ImageView photo = v(a, R.id.iv_photo_editor);
        ((ColorMatrixColorFilter) photo.getColorFilter()).getColorMatrix(m);
        assertArrayEquals(all.get(2).getMatrix(), m.getArray(), 0f);
        // Clearing the photo's filter and tapping the already selected row again must leave it
        // cleared, so a repeated tap does not reapply the filter.
        photo.setColorFilter(null);
        tap(filters, 2);
        assertNull(photo.getColorFilter());
        // A second editor's filter page takes the first one's photo, still posted, without an error.
        EventBus.getDefault().register(this);
        AppHost.launch(PictureEditorActivity.class, editor(image("tall.png", 150, 300, 0)));
        assertEquals(0, subscriberErrors.size());
    }

    @Test
    public void colourSwatchHidesTheBackgroundAndSetsItsColour() {
        PictureEditorActivity a = openWide();
        // Making the background visible first shows that the later GONE comes from the swatch tap.
        v(a, R.id.iv_photo_editor_bg).setVisibility(VISIBLE);
        RecyclerView colours = tab(a, 2, ColorFragment.class);
        assertEquals(8, colours.getAdapter().getItemCount());
        tap(colours, 3);
        assertEquals(GONE, v(a, R.id.iv_photo_editor_bg).getVisibility());
        // Row 3 of the eight swatches must give exactly this opaque colour to the colour view.
        assertEquals(0xFFDF8752, ((ColorDrawable) v(a, R.id.v_photo_editor_color).getBackground()).getColor());
    }

    @Test
    public void backgroundWallSetsTheBuiltInOneOrAPickedPicture() {
        PictureEditorActivity a = openWide();
        RecyclerView walls = tab(a, 3, BackgroundFragment.class);
        ImageView bg = v(a, R.id.iv_photo_editor_bg);
        // Row 2 shows a built-in wall; row 0 instead opens the picker.
        tap(walls, 2);
        assertEquals(VISIBLE, bg.getVisibility());
        assertEquals(R.mipmap.ic_photo_editor_bg_d02, resId(bg));
        // As big as the background view, so Glide's centre crop keeps the decoded pixels.
        String own = image("own.png", bg.getWidth(), bg.getHeight(), Color.RED);
        tap(walls, 0);
        pick(a, own);
        // Polls until the background holds a decoded bitmap whose pixel at (5,5) is the red the
        // file was written with.
        AppHost.until(() -> bg.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) bg.getDrawable()).getBitmap().getPixel(5, 5) == Color.RED);
    }

    @Test
    public void frameThumbnailsSetTheirPairedFrames() {
        PictureEditorActivity a = openWide();
        ImageView outside = v(a, R.id.iv_photo_editor_frame), inside = v(a, R.id.iv_photo_editor_frame_in);
        tap(tab(a, 4, OutsideFrameFragment.class), 3);
        assertEquals(VISIBLE, outside.getVisibility());
        assertEquals(R.mipmap.ic_photo_editor_frame_d04, resId(outside));
        RecyclerView frames = tab(a, 5, InsideFrameFragment.class);
        tap(frames, 3);
        assertEquals(VISIBLE, inside.getVisibility());
        assertEquals(R.mipmap.ic_photo_editor_frame_wd02, resId(inside));
        // Row 1 of the inside frames hides the inside frame rather than setting one.
        tap(frames, 1);
        assertEquals(GONE, inside.getVisibility());
    }

    @Test
    public void insideFrameSettingsPanelSizesTintsAndShadows() {
        PictureEditorActivity a = openWide();
        View panel = v(a, R.id.cl_frame_in_setting), tabs = v(a, R.id.ll_photo_editor), frame = v(a, R.id.fl_photo_editor);
        ImageView inside = v(a, R.id.iv_photo_editor_frame_in);
        // Row 0 of the inside frames opens the settings panel at once; the tab strip is only
        // INVISIBLE after 300 of idling.
        tap(tab(a, 5, InsideFrameFragment.class), 0);
        assertEquals(VISIBLE, panel.getVisibility());
        AppHost.idle(300);
        assertEquals(INVISIBLE, tabs.getVisibility());
        ((SeekBar) v(a, R.id.sb_frame_in_scale)).setProgress(50);
        // Frame-scale progress 50 makes the inside frame 150% of the frame's width; for a 300 wide
        // frame that is 450.
        assertEquals(frame.getWidth() * 3 / 2, inside.getLayoutParams().width);
        SeekBar scale = v(a, R.id.sb_scale);
        scale.setProgress(20);
        // Photo-scale progress 20 makes the photo 120% of the frame's height, so a 150 high frame
        // gives 180.
        assertEquals(frame.getHeight() * 6 / 5, v(a, R.id.iv_photo_editor).getLayoutParams().height);
        ((SeekBar) v(a, R.id.sb_shadow)).setProgress(10);
        assertEquals(10f, frame.getElevation(), 0f);
        v(a, R.id.qib_frame_in_color).performClick();
        // Confirming the dialog tints the inside frame with the picked colour in SRC_ATOP mode.
        assertEquals(new PorterDuffColorFilter(pickColour(), PorterDuff.Mode.SRC_ATOP), inside.getColorFilter());
        v(a, R.id.qib_frame_in_back).performClick();
        assertEquals(VISIBLE, tabs.getVisibility());
        AppHost.idle(300);
        assertEquals(GONE, panel.getVisibility());
    }

    @Test
    public void signaturePanelDrawsAndTurnsTheDrawingIntoASticker() {
        PictureEditorActivity a = openWide();
        View panel = v(a, R.id.ll_sign);
        SignatureView pen = v(a, R.id.paint_view);
        StickerView stickers = v(a, R.id.sticker_view);
        // Tab 6 has no list fragment, hence null; selecting it opens the signature panel, hides
        // the tabs and resets the pager to page 0.
        tab(a, 6, null);
        assertEquals(VISIBLE, panel.getVisibility());
        assertEquals(INVISIBLE, v(a, R.id.ll_photo_editor).getVisibility());
        assertEquals(0, ((ViewPager) v(a, R.id.qvp_photo_editor)).getCurrentItem());
        v(a, R.id.qib_sign_color).performClick();
        assertEquals(pickColour(), pen.getPaintColor());
        v(a, R.id.qib_sign_size).performClick();
        Dialog size = ShadowDialog.getLatestDialog();
        ((SeekBar) size.findViewById(R.id.dialog_sign_size)).setProgress(10);
        size.findViewById(R.id.btn_ensure).performClick();
        // Size-dialog progress 10 sets a pen width of 15.
        assertEquals(15, pen.getPaintWidth());
        stroke(pen);
        assertFalse(pen.isEmpty());
        v(a, R.id.qib_sign_clear).performClick();
        assertTrue(pen.isEmpty());
        // Confirming an empty drawing closes the panel but adds no sticker.
        v(a, R.id.qib_sign_ensure).performClick();
        AppHost.idle(300);
        assertEquals(GONE, panel.getVisibility());
        assertTrue(stickers.isEmpty());
        tab(a, 6, null);
        stroke(pen);
        v(a, R.id.qib_sign_ensure).performClick();
        AppHost.idle(300);
        // A drawn stroke becomes exactly one sticker, and the pen is cleared afterwards.
        assertEquals(1, stickers.getStickers().size());
        assertEquals(GONE, panel.getVisibility());
        assertTrue(pen.isEmpty());
    }

    @Test
    public void saveWritesTheEditedPhotoAndMainListsItFirst() {
        File old = new File(App.getContext().getSavePath(), "old.png");
        AppHost.png(old, 10, 10, 0);
        // Writing old.png first, with a last-modified time of 1,000,000 ms, makes it older than
        // any freshly saved file, so the saved photo must sort before it.
        old.setLastModified(1_000_000);
        String path = image("wide.png", 300, 150, 0);
        MainActivity main = AppHost.startToMain();
        main.findViewById(ViewIds.addButton).performClick();
        pick(main, path);
        // Main is expected to start the editor after the pick; this intent is reused below to send
        // the editor's result back to main.
        Intent edit = AppHost.nextStarted(main);
        PictureEditorActivity a = open(edit);
        v(a, R.id.top_bar_right_text).performClick();
        AppHost.until(a::isFinishing);
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Excluding old.png, exactly one file must be written, and its pixel size must equal the
        // content view's, so the whole composed view is saved.
        File[] saved = new File(App.getContext().getSavePath()).listFiles(f -> !f.equals(old));
        assertEquals(1, saved.length);
        View content = v(a, R.id.rl_photo_editor_content);
        Bitmap written = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(content.getWidth(), written.getWidth());
        assertEquals(content.getHeight(), written.getHeight());
        // A RESULT_OK for the editor request makes main reload its list to 2 items, newest first.
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, null);
        RecyclerView list = main.findViewById(ViewIds.recyclerMain);
        AppHost.until(() -> list.getAdapter().getItemCount() == 2);
        MediaImageAdapter media = (MediaImageAdapter) list.getAdapter();
        assertEquals(saved[0].getPath(), media.getItem(0).getPath());
        assertEquals(old.getPath(), media.getItem(1).getPath());
        // A row bound again before its earlier picture has loaded shows only the later one.
        media.getData().add(new MediaModel(image("late.png", 30, 60, 0), 0, null));
        BaseViewHolder row = media.createViewHolder(list, 0), other = media.createViewHolder(list, 0);
        // Position 1 is old.png (10 by 10) and position 2 is late.png (30 by 60), so a height of
        // 10 identifies the earlier picture.
        media.bindViewHolder(row, 1);
        AppHost.until(() -> ((ImageView) row.getView(R.id.iv_item)).getDrawable() != null);
        media.bindViewHolder(row, 2);
        media.bindViewHolder(row, 1);
        // Binding a second holder to late.png and waiting for it lets that load finish before the
        // check, so a late result could not still arrive afterwards.
        media.bindViewHolder(other, 2);
        AppHost.until(() -> ((ImageView) other.getView(R.id.iv_item)).getDrawable() != null);
        assertEquals(10, ((BitmapDrawable) ((ImageView) row.getView(R.id.iv_item)).getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void refusedStoragePermissionWritesNothing() {
        AppHost.denyAllFilesAccess();
        PictureEditorActivity a = openWide();
        v(a, R.id.top_bar_right_text).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Passing -1 answers the request as denied.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        AppHost.idle(0);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(a.isFinishing());
        String[] saved = new File(App.getContext().getSavePath()).list();
        // File.list gives null when the save directory does not exist, so a missing directory also
        // counts as nothing written.
        assertEquals(0, saved == null ? 0 : saved.length);
    }
}
