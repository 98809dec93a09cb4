/*
 * Tests LauncherActivity on its own: launched as StartActivity would launch it, it must start
 * MainActivity and finish. The tests check what it loads on the way. This covers qqNumber and the
 * saved user, and the vip flag and both ad frequencies for each of five served configs. It also
 * covers the three tries it makes when the config request fails with HTTP 500, after which it
 * still moves on.
 */
package com.white.border.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.white.border.photo.activity.LauncherActivity;
import com.white.border.photo.activity.MainActivity;
import com.white.border.photo.ads.AdConfig;
import com.white.border.photo.support.QqConfigLoader;
import com.white.border.photo.support.UserSession;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        AppHost.reset();
    }

    /** Runs the launcher as StartActivity opens it; checks it went on to MainActivity and finished. */
    private static Intent launchToMain() {
        // The explicit component intent matches the one StartActivity sends; nextStarted then
        // idles the looper and the io threads until the launcher starts something.
        LauncherActivity launcher = AppHost.launch(LauncherActivity.class, new Intent(App.getContext(), LauncherActivity.class));
        Intent next = AppHost.nextStarted(launcher);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        return next;
    }

    @Test
    public void launcherLoadsQqAndUserThenGoesToMainWithoutAds() {
        AppHost.startServer();
        UserSession session = UserSession.getInstance();
        // Writes the stored user straight into the user_session preferences before launch, so the
        // launcher has a user to load.
        App.getContext().getSharedPreferences("user_session", 0).edit().putString("user", "{\"username\":\"u1\"}").commit();
        // Non-zero counters, 3 and 2, let the test see the launcher set both back to zero.
        AdConfig.fullScreenCounter = 3;
        AdConfig.insertCounter = 2;
        // Building MainActivity from the intent the launcher sent runs the main screen on the
        // static state the launcher left.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launchToMain()).setup();
        assertEquals(App.getContext().getString(R.string.qq_number), QqConfigLoader.qqNumber);
        assertEquals("u1", session.getUser().getUsername());
        assertTrue(AdConfig.vip);
        assertEquals(0, AdConfig.fullScreenCounter + AdConfig.insertCounter);
        // Ads off: the main screen is left without the ad manager, which was never set up.
        main.pause().stop().destroy();
    }

    @Test
    public void configDecidesVipAndAdFrequencies() throws Exception {
        // With an ad id set, vip keeps what the config decided. The channel is "official", so the
        // huawei/vivo closeAd branch is out of reach.
        AppHost.setStatic(AdConfig.class, "rewardCodeId", "test-slot");
        // Each data file wraps one configs value with an empty vipGoods list; vip and frequencies
        // below give the expected results, index by index.
        String[] configs = {
                "{\"1\":{\"closeAd\":0,\"obj\":{\"status\":\"0\",\"official\":\"1.1\",\"meizu\":\"5\",\"baidu\":\"x\"}}}",
                "{\"1\":{\"closeAd\":1,\"obj\":{\"status\":\"1\",\"official\":\"1.0\",\"meizu\":\"\",\"baidu\":\"3\"}}}",
                "{\"1\":{\"closeAd\":0,\"obj\":{\"status\":\"1\",\"official\":\"1.1\"}}}",
                "{\"1\":{\"closeAd\":1}}",
                "{\"2\":{\"closeAd\":1,\"obj\":{\"official\":\"1.1\"}}}"};
        boolean[] vip = {true, false, true, true, false};
        // Pairs are {fullScreenFrequency, insertFrequency}: config 0 must give 5 and 8, config 1
        // must give 8 and 3, and the rest keep both at the 8 set before each launch.
        int[][] frequencies = {{5, 8}, {8, 3}, {8, 8}, {8, 8}, {8, 8}};
        for (int i = 0; i < configs.length; i++) {
            File data = folder.newFile();
            Files.write(data.toPath(), ("{\"configs\":" + configs[i] + ",\"vipGoods\":[]}").getBytes(StandardCharsets.UTF_8));
            AppHost.startServer(data.getPath());
            // Starting vip at the opposite of the expected value proves that the launcher set it
            // rather than left it alone.
            AdConfig.vip = !vip[i];
            AdConfig.fullScreenFrequency = AdConfig.insertFrequency = 8;
            launchToMain();
            assertEquals("config " + i, vip[i], AdConfig.vip);
            assertEquals("config " + i, frequencies[i][0], AdConfig.fullScreenFrequency);
            assertEquals("config " + i, frequencies[i][1], AdConfig.insertFrequency);
        }
    }

    @Test
    public void failedConfigRequestsAreTriedThreeTimesThenTheLauncherGoesOn() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // A bare HttpServer binds the app server's loopback port and answers every config request
        // with 500 and no body.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), AppHost.PORT), 0);
        failing.createContext("/api/queryConfigByKey", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            launchToMain();
            // Three requests means two retries after the first failure; with no config at all, vip
            // still ends true.
            assertEquals(3, requests.get());
            assertTrue(AdConfig.vip);
        } finally {
            // stop(0) frees the port at once, even after a failed assertion, so later tests can
            // bind it.
            failing.stop(0);
        }
    }
}
