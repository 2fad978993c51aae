/*
 * Robolectric tests of PushHandler against a local BackEnd HTTP server on the loopback address.
 * Each test starts a fresh server, points the SDK at it with push config name "demo", and stores
 * provider "6". Push work runs on BackgroundExecutor threads, so tests call drain() before
 * checking stored values or the server's tokens. Within one test, steps share the same preferences
 * file, so values set by one step carry into the next.
 */
package me.torrenor.mobilecg.handler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.Map;
import java.util.concurrent.*;

import backend.BackEnd;
import me.torrenor.mobilecg.sdk.CGSDKClientImpl;
import me.torrenor.mobilecg.util.BackgroundExecutor;

@RunWith(RobolectricTestRunner.class)
public class PushHandlerTest {
    Map<String, String> countryCodes = new ConcurrentHashMap<>();
    Application app = RuntimeEnvironment.getApplication();
    ConfigHandler config = ConfigHandler.getInstance_(app);
    PushHandler push = PushHandler.getInstance_(app);
    BackEnd backEnd;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; countryCodes is shared live, so later puts
        // change the server's replies.
        backEnd = new BackEnd(0, countryCodes);
        CGSDKClientImpl.init("http://127.0.0.1:" + backEnd.server.getAddress().getPort(), "demo");
        config.setPushProvider("6");
    }

    @After
    public void tearDown() {
        backEnd.server.stop(0);
    }

    static void drain() throws Exception {
        for (BackgroundExecutor.ThreadType type : BackgroundExecutor.ThreadType.values()) {
            // Each executor runs its tasks one at a time in order, so once this latch trips, every
            // task queued on that thread before it has finished.
            CountDownLatch done = new CountDownLatch(1);
            BackgroundExecutor.execute(done::countDown, type);
            assertTrue(done.await(20, TimeUnit.SECONDS));
        }
    }

    String initOn(String manufacturer) throws Exception {
        ShadowBuild.setManufacturer(manufacturer);
        push.initPushProvider();
        drain();
        return config.getPushProvider();
    }

    /**
     * ShadowLog captures what Utils.debug writes, including the retry proxy's messages.
     */
    static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void initPushProviderStoresWhatThePhoneOrCountryCallsFor() throws Exception {
        assertEquals("7", initOn("Xiaomi"));
        // Staying on Xiaomi keeps the upload flag, while switching to Huawei ("6") must clear it.
        config.setTokenUploaded(true);
        initOn("Xiaomi");
        assertTrue(config.getTokenUploaded());
        assertEquals("6", initOn("HUAWEI"));
        assertFalse(config.getTokenUploaded());

        countryCodes.put("127.0.0.1", "0001");
        assertEquals("6", initOn("Google"));
        // With the Play services package installed, the same country code gives "1".
        shadowOf(app.getPackageManager()).addPackage("com.google.android.gms");
        assertEquals("1", initOn("Google"));
        // Code "0086" gives Huawei even with Play services present, and its token request is
        // logged.
        countryCodes.put("127.0.0.1", "0086");
        assertEquals("6", initOn("Google"));
        assertTrue(logged("HuaweiPush requestToken"));
    }

    @Test
    public void updateTokenStoresAndUploadsANewToken() throws Exception {
        config.setSessionId("s1");
        push.updateToken("6", "abc");
        drain();
        // BackEnd stores token, a space, then provider; the test expects "@demo", the push config
        // name, after the token.
        assertEquals("abc@demo 6", backEnd.tokens.get("s1"));
        assertTrue(config.getTokenUploaded());
        // A second token for the same session replaces the first.
        push.updateToken("6", "def");
        drain();
        assertEquals("def@demo 6", backEnd.tokens.get("s1"));
    }

    @Test
    public void updateTokenSendsNothingWithoutASessionAndRetriesAFailedCall() throws Exception {
        // Robolectric gives each test fresh preferences, so the session id is still unset and
        // nothing should reach the server.
        push.updateToken("6", "abc");
        drain();
        assertTrue(backEnd.tokens.isEmpty());

        config.setSessionId("s1");
        // With the server stopped every connection fails, so all three tries are logged and the
        // upload flag stays false.
        backEnd.server.stop(0);
        push.updateToken();
        drain();
        assertTrue(logged("failed, try 3 of 3"));
        assertFalse(config.getTokenUploaded());
    }

    @Test
    public void clearNotificationCancelsTheAppsNotifications() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        manager.notify(1, new Notification());
        push.clearNotification();
        assertEquals(0, shadowOf(manager).size());
    }
}
