/*
 * Robolectric test of a cold start against the local server: AppHost walks StartActivity and the
 * launcher into MainActivity, and the main list must then show two sample rows.
 */
package com.white.border.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.white.border.photo.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void setUp() {
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    @Test
    public void startReachesMainScreenWithTheTwoSamples() {
        MainActivity main = AppHost.startToMain();
        RecyclerView list = main.findViewById(ViewIds.recyclerMain);
        // The adapter is set asynchronously, so the check waits for it, up to 150 idle steps,
        // before counting rows.
        AppHost.until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(!main.isFinishing());
    }
}
