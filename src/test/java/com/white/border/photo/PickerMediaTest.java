/*
 * Exercises the media picker screen end to end under Robolectric. A content provider registered
 * under the "media" authority serves rows that each test adds with row(). The picker is launched
 * from the main screen through PickerLauncher. settle() waits until the list fills or an empty
 * title shows, and the tests then tap items, press the top bar's right text and read counts,
 * flags, duration labels, dialog texts and the result intent. setUp registers a new provider for
 * every test, so rows never carry over, while main is created lazily by pick() and reused by later
 * picks in the same test.
 */
package com.white.border.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Parcel;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.white.border.photo.activity.MainActivity;
import com.white.border.photo.activity.PickerMediaActivity;
import com.white.border.photo.activity.PictureEditorActivity;
import com.white.border.photo.adapter.MediaPickerAdapter;
import com.white.border.photo.entity.AlbumModel;
import com.white.border.photo.entity.MediaModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickerMediaTest {
    /**
     * Granted to the application shadow by tests that need the picker to load; the refusal test
     * leaves them out so the picker has to ask.
     */
    static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The provider registered in setUp; row() appends to its rows, so any query made after that
     * sees the new entry.
     */
    Media media;
    /**
     * Created on the first pick() and reused, so several pickers in one test all start from the
     * same main screen; some tests assign it directly instead.
     */
    MainActivity main;

    /** The device's media provider: rows {kind (images/video/audio), _data, duration} the test made. */
    public static class Media extends ContentProvider {
        /**
         * Each entry is {kind, path, duration in ms}, where kind must equal the query URI's second
         * path segment to be returned.
         */
        final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns follow the caller's projection, so only _data and duration get values and
            // any other requested column is null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                // For a path such as /external/video/media, get(1) is "video", so only rows of
                // that kind pass; a URI with fewer than two segments throws
                // IndexOutOfBoundsException.
                if (!uri.getPathSegments().get(1).equals(row[0])) continue;
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++)
                    values[i] = projection[i].equals("_data") ? row[1] : projection[i].equals("duration") ? row[2] : null;
                // Rows come out in insertion order; the selection, its arguments and the sort
                // order are all ignored.
                cursor.addRow(values);
            }
            return cursor;
        }

        /**
         * Type lookups and writes are not backed: they return null or 0 and leave rows unchanged.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        AppHost.startServer();
        // The authority "media" is what the picker's queries resolve to here; a new instance per
        // test keeps each test's rows separate.
        media = Robolectric.setupContentProvider(Media.class, "media");
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    /**
     * Duration is in milliseconds, as the labels show: 65_000 is drawn as 01:05 and 3_723_000 as
     * 1:02:03. Returns the file's path, which is what the picker lists.
     */
    String row(String kind, String name, long duration) {
        String path = AppHost.png(new File(app.getExternalFilesDir(null), name), 4, 4, 0);
        media.rows.add(new Object[]{kind, path, duration});
        return path;
    }

    /** The picker as the app opens it: from the main screen through launch. */
    PickerMediaActivity pick(int type, int min, int max) {
        if (main == null) main = AppHost.startToMain();
        // The null callback means the picked list is not delivered anywhere here; tests read the
        // result from the picker's shadow instead.
        PickerMediaActivity.PickerLauncher.launch(main, type, min, max, null);
        // Launching from the intent the main screen actually started means type, min and max reach
        // the picker as the launcher put them.
        return AppHost.launch(PickerMediaActivity.class, AppHost.nextStarted(main));
    }

    /** Waits until the list has rows or the empty view shows a text. */
    static PickerMediaActivity settle(PickerMediaActivity picker) {
        QMUIEmptyView empty = picker.findViewById(ViewIds.emptyView);
        // Stops on data or on an empty message; the isLoading check keeps it from stopping while a
        // title is visible but the empty view still reports loading.
        AppHost.until(() -> adapter(picker).getItemCount() > 0
                || empty.findViewById(R.id.empty_view_title).getVisibility() == View.VISIBLE && !empty.isLoading());
        AppHost.idle(50);
        return picker;
    }

    static MediaPickerAdapter adapter(PickerMediaActivity picker) {
        return (MediaPickerAdapter) ((RecyclerView) picker.findViewById(ViewIds.recyclerPickerMedia)).getAdapter();
    }

    static View item(PickerMediaActivity picker, int position) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // this throws NullPointerException for them; the tests use positions 0 to 2.
        return ((RecyclerView) picker.findViewById(ViewIds.recyclerPickerMedia)).findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(PickerMediaActivity picker, int position) {
        item(picker, position).performClick();
        AppHost.idle(50);
    }

    static void ok(PickerMediaActivity picker) {
        // The top bar's right text is the picker's confirm action.
        picker.findViewById(R.id.top_bar_right_text).performClick();
        AppHost.idle(0);
    }

    static String emptyTitle(PickerMediaActivity picker) {
        TextView title = picker.findViewById(R.id.empty_view_title);
        // Null unless both the title and the whole empty view are visible, so a title left showing
        // inside a hidden empty view does not count as a message.
        return title.getVisibility() == View.VISIBLE && picker.findViewById(ViewIds.emptyView).getVisibility() == View.VISIBLE
                ? title.getText().toString() : null;
    }

    /** As the system carries a result between activities. */
    static Intent viaParcel(Intent intent) {
        // A real write and read through a Parcel makes the MediaModel list go through its
        // parceling code, as a result crossing processes would, instead of handing over the same
        // objects.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Extras are unparceled lazily, so the class loader must be set for MediaModel to be found
        // when the extras are first read.
        copy.setExtrasClassLoader(MediaModel.class.getClassLoader());
        return copy;
    }

    @Test
    public void mainAddButtonPicksOneImageStoresItAndOpensTheEditor() {
        shadowOf(app).grantPermissions(STORAGE);
        String path = row("images", "a.png", 0);
        main = AppHost.startToMain();
        main.findViewById(ViewIds.addButton).performClick();
        Intent pick = AppHost.nextStarted(main);
        assertEquals(PickerMediaActivity.class.getName(), pick.getComponent().getClassName());
        // The main screen's add button asks for exactly one item of type 1, which the other tests
        // show is the images kind.
        assertEquals(1, pick.getIntExtra("type", 0));
        assertEquals(1, pick.getIntExtra("min", 0));
        assertEquals(1, pick.getIntExtra("max", 0));
        PickerMediaActivity picker = settle(AppHost.launch(PickerMediaActivity.class, pick));
        tap(picker, 0);
        ok(picker);
        assertTrue(picker.isFinishing());
        // Delivers the picker's result to main under the request intent pick, passing the parcel
        // round-trip copy as the system would.
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), viaParcel(shadowOf(picker).getResultIntent()));
        Intent editor = AppHost.nextStarted(main);
        assertEquals(PictureEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(path, editor.getStringExtra("path"));
        // LitePal has to be initialized before AlbumModel.findAll can read the database; the one
        // stored row must be the picked path.
        LitePal.initialize(app);
        ArrayList<AlbumModel> album = AlbumModel.findAll();
        assertEquals(1, album.size());
        assertEquals(path, album.get(0).getPath());
    }

    @Test
    public void launchPutsTypeMinMaxAndAnswersOnlyOkWithItems() {
        main = AppHost.startToMain();
        List<ArrayList<MediaModel>> got = new ArrayList<>();
        ArrayList<MediaModel> one = new ArrayList<>();
        one.add(new MediaModel("/x.png", 0, null));
        Intent[] answers = {new Intent().putExtra("pickerMedia", one), new Intent(),
                new Intent().putExtra("pickerMedia", new ArrayList<MediaModel>()), new Intent().putExtra("pickerMedia", one)};
        // Paired with answers: cancelled with one item, OK with no extra, OK with an empty list,
        // OK with one item. Only the last reaches the callback, so got grows only when i is 3.
        int[] codes = {Activity.RESULT_CANCELED, Activity.RESULT_OK, Activity.RESULT_OK, Activity.RESULT_OK};
        for (int i = 0; i < 4; i++) {
            // A new launch each round gives every result a pending request to answer, and each
            // round rechecks the extras.
            PickerMediaActivity.PickerLauncher.launch(main, 3, 2, 5, got::add);
            Intent pick = AppHost.nextStarted(main);
            assertEquals(3, pick.getIntExtra("type", 0));
            assertEquals(2, pick.getIntExtra("min", 0));
            assertEquals(5, pick.getIntExtra("max", 0));
            shadowOf(main).receiveResult(pick, codes[i], answers[i]);
            AppHost.idle(0);
            assertEquals(i == 3 ? 1 : 0, got.size());
        }
        assertEquals("/x.png", got.get(0).get(0).getPath());
    }

    @Test
    public void typesListImagesVideosAudioWithDurationsAndCountWords() {
        shadowOf(app).grantPermissions(STORAGE);
        // Before any row exists, the image picker shows its empty title instead of an empty list.
        assertEquals("暂无图片", emptyTitle(settle(pick(1, 1, 1))));
        String image = row("images", "i.png", 0);
        // Two videos and three audio rows let the tests cross the max limit for both kinds.
        String video = row("video", "v.png", 65_000);
        row("video", "v2.png", 1_000);
        String audio = row("audio", "s.png", 3_723_000);
        row("audio", "s2.png", 1_000);
        row("audio", "s3.png", 1_000);

        PickerMediaActivity images = settle(pick(1, 1, 1));
        assertEquals(1, adapter(images).getItemCount());
        assertEquals(image, adapter(images).getItem(0).getPath());
        // Flags as asserted: 0 for images, 2 for video, 1 for audio.
        assertEquals(0, adapter(images).getItem(0).getFlag());
        assertEquals(View.GONE, item(images, 0).findViewById(R.id.tv_item).getVisibility());
        assertNull(emptyTitle(images));

        PickerMediaActivity videos = settle(pick(2, 1, 1));
        assertEquals(2, adapter(videos).getItemCount());
        assertEquals(video, adapter(videos).getItem(0).getPath());
        assertEquals(2, adapter(videos).getItem(0).getFlag());
        // 65_000 ms is 65 s, that is 1 min 5 s, drawn as "01:05" with both fields padded to two
        // digits.
        assertEquals("01:05", ((TextView) item(videos, 0).findViewById(R.id.tv_item)).getText().toString());
        tap(videos, 0);
        tap(videos, 1);
        // With max 1, tapping a second video is refused with the limit dialog.
        assertNotNull(AppHost.inDialog("最多1个视频！"));

        PickerMediaActivity audios = settle(pick(3, 2, 2));
        assertEquals(3, adapter(audios).getItemCount());
        assertEquals(audio, adapter(audios).getItem(0).getPath());
        assertEquals(1, adapter(audios).getItem(0).getFlag());
        // 3_723_000 ms is 3723 s, that is 1 h 2 min 3 s, drawn as "1:02:03"; at an hour or more
        // the hour leads without padding.
        assertEquals("1:02:03", ((TextView) item(audios, 0).findViewById(R.id.tv_item)).getText().toString());
        tap(audios, 0);
        ok(audios);
        // One of a required two is selected, so confirming shows the minimum message and does not
        // finish.
        assertNotNull(AppHost.inDialog("最少2个音频"));
        tap(audios, 1);
        tap(audios, 2);
        // After two selections a third tap exceeds max 2, and the picker stays open.
        assertNotNull(AppHost.inDialog("最多2个音频！"));
        assertFalse(audios.isFinishing());
    }

    @Test
    public void selectionTogglesCapsAtMaxNeedsMinAndReturnsTheList() {
        shadowOf(app).grantPermissions(STORAGE);
        String a = row("images", "a.png", 0), b = row("images", "b.png", 0);
        row("images", "c.png", 0);
        PickerMediaActivity picker = settle(pick(1, 2, 2));
        ok(picker);
        // With nothing selected, confirm shows its own prompt rather than the minimum message.
        assertNotNull(AppHost.inDialog("请选择图片"));
        tap(picker, 0);
        assertTrue(((RadioButton) item(picker, 0).findViewById(R.id.rb_item)).isChecked());
        // Tapping a selected item unselects it.
        tap(picker, 0);
        assertFalse(((RadioButton) item(picker, 0).findViewById(R.id.rb_item)).isChecked());
        tap(picker, 0);
        ok(picker);
        assertNotNull(AppHost.inDialog("最少2张图片"));
        tap(picker, 1);
        tap(picker, 2);
        assertNotNull(AppHost.inDialog("最多2张图片！"));
        // The refused third tap leaves its radio button unchecked.
        assertFalse(((RadioButton) item(picker, 2).findViewById(R.id.rb_item)).isChecked());
        assertFalse(picker.isFinishing());
        ok(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<MediaModel> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("pickerMedia");
        assertEquals(2, picked.size());
        assertEquals(a, picked.get(0).getPath());
        // a and b return in the order they were tapped, which here is also list order.
        assertEquals(b, picked.get(1).getPath());
    }

    @Test
    public void refusedStorageOffersSettingsAndReloadsWhenGrantedThere() {
        String image = row("images", "a.png", 0);
        PickerMediaActivity picker = pick(1, 1, 1);
        ShadowActivity.PermissionsRequest request = shadowOf(picker).getLastRequestedPermission();
        // Answers the picker's own request with two denials, as if the user refused.
        picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        settle(picker);
        assertEquals("未授予访问存储权限，无法访问本地图片！", emptyTitle(picker));
        TextView button = picker.findViewById(R.id.empty_view_button);
        assertEquals("去授权", button.getText().toString());
        button.performClick();
        ShadowActivity.IntentForResult settings = shadowOf(picker).getNextStartedActivityForResult();
        // The empty view's button opens this app's details settings for a result under request
        // code 1025.
        assertEquals(1025, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + picker.getPackageName(), settings.intent.getData().toString());
        // Coming back while the permission is still missing keeps the empty list and the message.
        shadowOf(picker).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        settle(picker);
        assertEquals(0, adapter(picker).getItemCount());
        assertEquals("未授予访问存储权限，无法访问本地图片！", emptyTitle(picker));
        shadowOf(app).grantPermissions(STORAGE);
        // The same cancelled result now reloads, so the reload depends on the granted permission
        // and not on the result code.
        shadowOf(picker).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        settle(picker);
        assertEquals(1, adapter(picker).getItemCount());
        assertEquals(image, adapter(picker).getItem(0).getPath());
        assertNull(emptyTitle(picker));
        // An audio picker reloads audio, not videos, on the same return.
        row("video", "v.png", 1_000);
        String audio = row("audio", "s.png", 1_000);
        PickerMediaActivity sounds = settle(pick(3, 1, 1));
        // Calls the result handler directly with the same request code, as the settings screen's
        // return would.
        sounds.onActivityResult(1025, Activity.RESULT_CANCELED, null);
        // Waits only for loading to end, because the list already holds rows and settle() would
        // return at once.
        AppHost.until(() -> !((QMUIEmptyView) sounds.findViewById(ViewIds.emptyView)).isLoading());
        assertEquals(audio, adapter(sounds).getItem(0).getPath());
    }
}
