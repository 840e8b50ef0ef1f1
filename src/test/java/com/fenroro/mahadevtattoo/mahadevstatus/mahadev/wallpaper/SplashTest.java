/*
 * Tests how Splash fetches its config entry from a local ConfigServer, copies its fields into the
 * static ChangeConstants and then starts Home. The cases cover bad field data, an empty entry
 * list, a server failure after the screen is gone, a repeated response and an offline device.
 * startSplash first resets the static ad fields, since all tests share one JVM, then points
 * SERVER_URL at a server on a free port. The server is stopped after each test. The last test
 * looks at ShayriList's banner area instead.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper;

import static com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.ChangeConstants;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.Home;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.ShayriList;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.Splash;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Set only by startSplash; tests that run their own server, or none, leave it null, and the
     * teardown skips it then.
     */
    private ConfigServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    private Splash startSplash(Path data) throws Exception {
        TestSupport.resetAds();
        // Port 0 lets the server pick a free port. Its base URL is written into the static
        // SERVER_URL before Splash is built, so the screen asks this server.
        server = new ConfigServer(0, data).start();
        ChangeConstants.SERVER_URL = server.baseUrl();
        return Robolectric.buildActivity(Splash.class).setup().get();
    }

    private Intent waitForHome(Splash splash) throws Exception {
        // A one-element array lets the lambda keep the intent it found. getNextStartedActivity
        // consumes each intent, so it cannot simply be fetched again afterwards.
        Intent[] started = new Intent[1];
        assertTrue(idleUntil(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null));
        return started[0];
    }

    @Test
    public void configEntryOfThisAppIsAppliedThenHomeOpens() throws Exception {
        Splash splash = startSplash(ConfigServer.DATA);
        // App_counter becomes 3 only once the response has been applied, so the test polls for
        // that rather than waiting a fixed time.
        assertTrue(idleUntil(() -> ChangeConstants.App_counter == 3));
        assertEquals(2, ChangeConstants.B_type);
        assertEquals("interstitial-adx", ChangeConstants.I_adx_id);
        // Home waits 5 s after the ads have initialised (through the stand-ins).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        String landed = waitForHome(splash).getComponent().getClassName();
        System.out.println("Splash landed on " + landed);
        assertEquals(Home.class.getName(), landed);
    }

    @Test
    public void nonNumericEntryStillOpensHome() throws Exception {
        Path data = Files.createTempDirectory("config");
        String json = new String(Files.readAllBytes(ConfigServer.DATA.resolve("applist.json")), "UTF-8");
        // Replaces the numeric string of app_counter with a word, so reading that one field fails.
        Files.write(data.resolve("applist.json"), json.replace("\"app_counter\": \"3\"", "\"app_counter\": \"three\"").getBytes("UTF-8"));
        Splash splash = startSplash(data);
        assertEquals(Home.class.getName(), waitForHome(splash).getComponent().getClassName());
        // Reading stopped at that field: the one before it is read, it and the ones after it keep
        // the values they had.
        assertEquals(1, ChangeConstants.App_update);
        // Both zeros are what resetAds set before the screen started.
        assertEquals(0, ChangeConstants.App_counter);
        assertEquals(0, ChangeConstants.B_type);
    }

    @Test
    public void emptyEntryListOpensHome() throws Exception {
        Path data = Files.createTempDirectory("config");
        // An addDatas array with no entries gives nothing to apply, and Home must still open.
        Files.write(data.resolve("applist.json"), "{\"addDatas\": []}".getBytes("UTF-8"));
        assertEquals(Home.class.getName(), waitForHome(startSplash(data)).getComponent().getClassName());
    }

    @Test
    public void failureAfterLeavingAsksNoMore() throws Exception {
        AtomicInteger posts = new AtomicInteger();
        // posts counts requests that reach the server. The latch holds the first request open
        // until the screen is destroyed, so the 500 reply arrives only after the screen is gone.
        CountDownLatch left = new CountDownLatch(1);
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            posts.incrementAndGet();
            try {
                left.await();
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        ChangeConstants.SERVER_URL = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        // The screen is destroyed only once the first request has reached the server and is
        // blocked on the latch.
        assertTrue(idleUntil(() -> posts.get() == 1));
        splash.destroy();
        left.countDown();
        // Loops for up to 1.5 s so a retry would have time to arrive. idleUntil's result is
        // ignored because either outcome ends the wait.
        long end = System.currentTimeMillis() + 1500;
        idleUntil(() -> posts.get() > 1 || System.currentTimeMillis() > end);
        failing.stop(0);
        // Exactly one request means the failure after leaving caused no further request.
        assertEquals(1, posts.get());
    }

    @Test
    public void secondResponseIsAppliedToo() throws Exception {
        Splash splash = startSplash(ConfigServer.DATA);
        String json = new String(Files.readAllBytes(ConfigServer.DATA.resolve("applist.json")), "UTF-8");
        // DisplayMoreAppsData is called directly twice, with texts that differ only in b_type.
        // Ending at 3 instead of 2 shows the second response is applied, not skipped.
        splash.DisplayMoreAppsData(json);
        splash.DisplayMoreAppsData(json.replace("\"b_type\": \"2\"", "\"b_type\": \"3\""));
        assertEquals(3, ChangeConstants.B_type);
    }

    @Test
    public void offlineShowsNoInternetDialog() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectivityManager report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        startSplash(ConfigServer.DATA);
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog is identified by its title matching the app's connection_title string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.connection_title), shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void bannerWaitingScreenShowsContentAfterNoFill() {
        // Sets the static fields ShayriList reads for its banner before building it. This test
        // does not call resetAds, so every field it depends on is set here.
        ChangeConstants.adcount = 0;
        ChangeConstants.App_counter = 100;
        ChangeConstants.B_loader = 1;
        ChangeConstants.B_type = 1;
        ShayriList screen = Robolectric.buildActivity(ShayriList.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recyclerView_shayri);
        assertNotNull(list.getAdapter());
        // After the looper idles, the list has its adapter and the ad area is GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_ad).getVisibility());
    }
}
