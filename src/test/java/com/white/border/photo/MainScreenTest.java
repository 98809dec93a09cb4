/*
 * Tests MainActivity's list of saved pictures. Pictures written to the app's save path appear
 * newest first by modification time. With none, or without all-files access, the list shows the
 * two samples through a MainIconAdapter instead of a MediaImageAdapter. Tapping a row opens a
 * menu: its delete asks for confirmation and its share sends a content URI. Deleting the last
 * picture falls back to the samples.
 */
package com.white.border.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.white.border.photo.activity.MainActivity;
import com.white.border.photo.activity.MineActivity;
import com.white.border.photo.adapter.MainIconAdapter;
import com.white.border.photo.adapter.MediaImageAdapter;
import com.white.border.photo.entity.MediaModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void setUp() {
        // As on a device, the public Pictures folder lies in the primary external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    /**
     * Writes a file whose content is its own name and sets its modification time, which orders the
     * list; the share test reads the name back through the URI.
     */
    private static File save(String name, long modified) throws Exception {
        File file = new File(App.getContext().getSavePath(), name);
        Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        file.setLastModified(modified);
        return file;
    }

    private static RecyclerView.Adapter<?> list(MainActivity main) {
        RecyclerView list = main.findViewById(ViewIds.recyclerMain);
        AppHost.until(() -> list.getAdapter() != null);
        return list.getAdapter();
    }

    private static List<String> paths(MainActivity main) {
        List<String> paths = new ArrayList<>();
        // The cast to MediaImageAdapter fails while the list shows samples, so this also asserts
        // that real pictures are listed.
        for (MediaModel model : ((MediaImageAdapter) list(main)).getData()) paths.add(model.getPath());
        return paths;
    }

    private static void tapRow(MainActivity main, int position) {
        // Waits for an adapter, then idles 100 ms so the RecyclerView has laid out its rows before
        // the holder is looked up.
        list(main);
        AppHost.idle(100);
        ((RecyclerView) main.findViewById(ViewIds.recyclerMain)).findViewHolderForAdapterPosition(position).itemView.performClick();
        AppHost.idle(300);
    }

    @Test
    public void topBarOpensMineAndTheListShowsSavedPicturesNewestFirst() throws Exception {
        // Times of 1,000,000 and 2,000,000 ms make b.png the newer file, so it must come first.
        File old = save("a.jpg", 1_000_000), newer = save("b.png", 2_000_000);
        MainActivity main = AppHost.startToMain();
        QMUITopBarLayout topBar = main.findViewById(ViewIds.topBar);
        assertEquals(main.getString(R.string.app_name), topBar.getTitleView().getText().toString());
        main.findViewById(R.id.top_bar_left_image).performClick();
        assertEquals(MineActivity.class.getName(), AppHost.nextStarted(main).getComponent().getClassName());
        assertEquals(Arrays.asList(newer.getPath(), old.getPath()), paths(main));
    }

    @Test
    public void samplesWithoutAllFilesAccess() throws Exception {
        // With the app-op denied, the list must ignore a.jpg and show the two samples.
        AppHost.denyAllFilesAccess();
        save("a.jpg", 1_000_000);
        assertEquals(2, ((MainIconAdapter) list(AppHost.startToMain())).getItemCount());
    }

    @Test
    public void deleteAsksFirstThenRemovesFileAndRowAndFallsBackToSamples() throws Exception {
        File old = save("a.jpg", 1_000_000), newer = save("b.jpg", 2_000_000);
        MainActivity main = AppHost.startToMain();
        tapRow(main, 0);
        assertNotNull(AppHost.inDialog("分享"));
        AppHost.tapInDialog("删除");
        assertNotNull(AppHost.inDialog("确定删除？"));
        // Cancelling the confirmation keeps the file and both rows.
        AppHost.tapInDialog("取消");
        assertTrue(newer.exists());
        assertEquals(2, list(main).getItemCount());

        tapRow(main, 0);
        AppHost.tapInDialog("删除");
        // Confirming removes b.jpg, the newest at row 0, leaving only a.jpg.
        AppHost.tapInDialog("确定");
        assertFalse(newer.exists());
        assertEquals(Arrays.asList(old.getPath()), paths(main));

        tapRow(main, 0);
        AppHost.tapInDialog("删除");
        AppHost.tapInDialog("确定");
        assertFalse(old.exists());
        // With the last picture gone, the adapter switches back to the samples.
        assertEquals(2, ((MainIconAdapter) list(main)).getItemCount());
    }

    @Test
    public void shareSendsTheFileAsContentUri() throws Exception {
        save("a.jpg", 1_000_000);
        MainActivity main = AppHost.startToMain();
        tapRow(main, 0);
        AppHost.tapInDialog("分享");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The scheme is content, not file, and reading through the resolver must give back the
        // bytes that save wrote, the file name.
        assertEquals("content", uri.getScheme());
        try (InputStream in = main.getContentResolver().openInputStream(uri)) {
            assertEquals("a.jpg", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
