/*
 * Tests the ad flow with no ad actually served: the splash, main and picker screens go on without
 * an ad, the editor's save goes through the full-screen ad turn, and AdManager's turn counters
 * follow the frequencies set in AdConfig's static fields. One test registers this instance with
 * EventBus so the two handlers count the close events that AdManager posts. The dislike dialog
 * test builds FilterWord trees with word() and checks the flat list and the reported choice.
 */
package com.white.border.photo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.white.border.photo.App;
import com.white.border.photo.AppHost;
import com.white.border.photo.R;
import com.white.border.photo.activity.LauncherActivity;
import com.white.border.photo.activity.MainActivity;
import com.white.border.photo.activity.PickerMediaActivity;
import com.white.border.photo.activity.PictureEditorActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Counted by the EventBus handlers below, which only fire after the frequency test registers
     * this instance.
     */
    private int closes, dialogCloses;

    @Subscribe
    public void onClose(AdCloseEvent e) {
        closes++;
    }

    @Subscribe
    public void onDialogClose(AdDialogCloseEvent e) {
        dialogCloses++;
    }

    @Before
    public void setUp() {
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        AppHost.reset();
    }

    @Test
    public void withAdsOnSplashMainAndPickerRunWithoutAnAdAndGoOn() {
        // The launcher turns ads off for the empty ad ids once the config is in; the test turns them on again.
        LauncherActivity launcher = AppHost.startToLauncher();
        AppHost.until(() -> AdConfig.vip);
        // Cleared right after the launcher sets it, so the following screens behave as for a
        // non-VIP user.
        AdConfig.vip = false;
        Intent toMain = AppHost.nextStarted(launcher);
        assertTrue(TTAdSdk.isInitSuccess());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        MainActivity main = controller.get();
        RecyclerView list = main.findViewById(R.id.recyclerMain);
        AppHost.until(() -> list.getAdapter() != null);
        // No ad view is added to the container, and the main list still shows its two items.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.adContainer)).getChildCount());
        assertEquals(2, list.getAdapter().getItemCount());

        AdConfig.downloadType = 1;
        main.findViewById(R.id.addButton).performClick();
        PickerMediaActivity picker = AppHost.launch(PickerMediaActivity.class, AppHost.nextStarted(main));
        // Opening the picker takes one insert-ad turn, but the picker's container stays empty and
        // it still asks for storage permission.
        assertEquals(1, AdConfig.insertCounter);
        assertEquals(0, ((ViewGroup) picker.findViewById(R.id.adContainer)).getChildCount());
        assertTrue(shadowOf(picker).getLastRequestedPermission() != null);
        // Ends main's lifecycle within the test, since it was built outside AppHost.
        controller.pause().stop().destroy();
    }

    @Test
    public void editorSaveShowsTheFullScreenAdThenGoesOnToSave() {
        AdSdkHelper.init(null);
        String image = AppHost.png(new File(App.getContext().getCacheDir(), "photo.png"), 40, 30, 0);
        PictureEditorActivity editor = AppHost.launch(PictureEditorActivity.class, new Intent().putExtra("path", image));
        editor.findViewById(R.id.top_bar_right_text).performClick();
        // The editor's class name is held while the full-screen ad is pending; after a 100 ms idle
        // the counter is 1, the field is null again and the save dialog follows.
        assertEquals(PictureEditorActivity.class.getName(), BaseActivity.currentAdActivity);
        AppHost.idle(100);
        assertEquals(1, AdConfig.fullScreenCounter);
        assertNull(BaseActivity.currentAdActivity);
        assertNotNull(AppHost.inDialog("正在保存..."));
        AppHost.until(editor::isFinishing);
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullScreenAndInsertCountersFollowTheirFrequency() {
        AdSdkHelper.init(null);
        AppHost.idle(0);
        EventBus.getDefault().register(this);
        AdManager ads = AdManager.getInstance();
        // With frequency 2 the counter runs 1, 2, then back to 0, then 1, and every call posts a
        // close event, giving 4 closes.
        AdConfig.fullScreenFrequency = 2;
        int[] counters = new int[4];
        for (int i = 0; i < 4; i++) {
            ads.showFullScreenVideoAd();
            counters[i] = AdConfig.fullScreenCounter;
        }
        AppHost.idle(0);
        assertEquals("[1, 2, 0, 1]", Arrays.toString(counters));
        assertEquals(4, closes);

        // With frequency 1 the counter alternates 1, 0, 1 over three loads.
        AdConfig.insertFrequency = 1;
        for (int i = 0; i < 3; i++) {
            ads.loadInsertAd();
            counters[i] = AdConfig.insertCounter;
        }
        AppHost.idle(0);
        assertEquals("[1, 0, 1]", Arrays.toString(Arrays.copyOf(counters, 3)));
        // The two loads fail (no ad is served) and, like the skipped turn, post the close event.
        assertEquals(3, dialogCloses);

        AdConfig.adsEnabled = false;
        ads.showFullScreenVideoAd();
        ads.loadInsertAd();
        // With ads disabled neither counter moves from 1, yet each call still posts one close
        // event, bringing closes to 5 and dialogCloses to 4.
        assertTrue(AdConfig.fullScreenCounter == 1 && AdConfig.insertCounter == 1);
        assertEquals(5, closes);
        assertEquals(4, dialogCloses);
    }

    /**
     * A stub whose hasSecondOptions is true only when options were given.
     */
    static FilterWord word(String name, FilterWord... options) {
        return new FilterWord() {
            public String getName() { return name; }
            public boolean hasSecondOptions() { return options.length > 0; }
            public List<FilterWord> getOptions() { return Arrays.asList(options); }
        };
    }

    @Test
    public void dislikeDialogListsNestedFilterWordsFlatAndReportsTheChoice() {
        // Tree: A, B with B1 and B2, B2 with B21, then C. The list shows "A B1 B21 C", so any word
        // with options is replaced by its leaves, depth first.
        List<FilterWord> words = Arrays.asList(word("A"), word("B", word("B1"), word("B2", word("B21"))), word("C"));
        DislikeDialog dialog = new DislikeDialog(Robolectric.buildActivity(Activity.class).setup().get(), new DislikeInfo() {
            public List<FilterWord> getFilterWords() { return words; }
            public PersonalizationPrompt getPersonalizationPrompt() { return null; }
        });
        FilterWord[] chosen = new FilterWord[1];
        dialog.setFilterListener(w -> chosen[0] = w);
        dialog.show();
        ListView list = dialog.findViewById(R.id.lv_dislike_custom);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.append(((FilterWord) list.getAdapter().getItem(i)).getName()).append(' ');
        assertEquals("A B1 B21 C ", names.toString());
        // Position 2 is B21; clicking it reports that word to the listener and dismisses the
        // dialog.
        list.performItemClick(null, 2, 2);
        assertEquals("B21", chosen[0].getName());
        assertFalse(dialog.isShowing());
    }
}
