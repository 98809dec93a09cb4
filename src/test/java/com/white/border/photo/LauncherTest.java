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
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        AdConfig.vip = false;
        AdConfig.fullScreenFrequency = AdConfig.insertFrequency = 8;
    }

    @After
    public void tearDown() throws Exception {
        AppHost.stopServer();
        rewardCodeId("");
    }

    /** Runs the launcher as StartActivity opens it; returns whether it went on to MainActivity and finished. */
    private static boolean launchToMain() {
        LauncherActivity launcher = AppHost.launch(LauncherActivity.class, new Intent(App.getContext(), LauncherActivity.class));
        Intent next = AppHost.nextStarted(launcher);
        return MainActivity.class.getName().equals(next.getComponent().getClassName()) && launcher.isFinishing();
    }

    private static void rewardCodeId(String id) throws Exception {
        Field field = AdConfig.class.getDeclaredField("rewardCodeId");
        field.setAccessible(true);
        field.set(null, id);
    }

    @Test
    public void launcherLoadsQqAndUserThenGoesToMainWithoutAds() {
        AppHost.startServer();
        UserSession session = UserSession.getInstance();
        App.getContext().getSharedPreferences("user_session", 0).edit().putString("user", "{\"username\":\"u1\"}").commit();
        QqConfigLoader.qqNumber = "";
        assertTrue(launchToMain());
        assertEquals(App.getContext().getString(R.string.qq_number), QqConfigLoader.qqNumber);
        assertEquals("u1", session.getUser().getUsername());
        assertTrue(AdConfig.vip);
    }

    @Test
    public void configDecidesVipAndAdFrequencies() throws Exception {
        // With an ad id set, vip keeps what the config decided. The channel is "official", so the
        // huawei/vivo closeAd branch is out of reach.
        rewardCodeId("test-slot");
        String[] configs = {
                "{\"1\":{\"closeAd\":0,\"obj\":{\"status\":\"0\",\"official\":\"1.1\",\"meizu\":\"5\",\"baidu\":\"x\"}}}",
                "{\"1\":{\"closeAd\":1,\"obj\":{\"status\":\"1\",\"official\":\"1.0\",\"meizu\":\"\",\"baidu\":\"3\"}}}",
                "{\"1\":{\"closeAd\":0,\"obj\":{\"status\":\"1\",\"official\":\"1.1\"}}}",
                "{\"1\":{\"closeAd\":1}}",
                "{\"2\":{\"closeAd\":1,\"obj\":{\"official\":\"1.1\"}}}"};
        boolean[] vip = {true, false, true, true, false};
        int[][] frequencies = {{5, 8}, {8, 3}, {8, 8}, {8, 8}, {8, 8}};
        for (int i = 0; i < configs.length; i++) {
            File data = folder.newFile();
            Files.write(data.toPath(), ("{\"configs\":" + configs[i] + ",\"vipGoods\":[]}").getBytes(StandardCharsets.UTF_8));
            AppHost.startServer(data.getPath());
            AdConfig.vip = !vip[i];
            AdConfig.fullScreenFrequency = AdConfig.insertFrequency = 8;
            assertTrue(launchToMain());
            assertEquals("config " + i, vip[i], AdConfig.vip);
            assertEquals("config " + i, frequencies[i][0], AdConfig.fullScreenFrequency);
            assertEquals("config " + i, frequencies[i][1], AdConfig.insertFrequency);
        }
    }

    @Test
    public void failedConfigRequestsAreTriedThreeTimesThenTheLauncherGoesOn() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), AppHost.PORT), 0);
        failing.createContext("/api/queryConfigByKey", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            assertTrue(launchToMain());
            assertEquals(3, requests.get());
            assertTrue(AdConfig.vip);
        } finally {
            failing.stop(0);
        }
    }
}
