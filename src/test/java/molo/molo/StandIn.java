package molo.molo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import gs.molo.moloapp.communication.IpAddress;
import gs.molo.moloapp.request.http.HttpClientProvider;
import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;
import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server and points the app's two server settings at it (the socket list the
 * connection reads, and the HTTP server), then drives screens the way the device would.
 */
final class StandIn {

    /**
     * The services start once per process (a static flag): a test that comes after another one
     * closes their connection and lets the next screen start them again against its server.
     */
    static StandInServer start() throws Exception {
        OfflineService.closeConnection();
        Field initialized = OfflineService.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        StandInServer server = new StandInServer(0).start();
        ArrayList<IpAddress> addresses = new ArrayList<IpAddress>();
        addresses.add(new IpAddress("127.0.0.1", server.getPort()));
        AppHelper.setPreference("SETTING_NEW_IP_LIST", Base64.encodeToString(
                AppHelper.encodeMessage(AppHelper.gson.toJson(addresses), AppConfig.byteValues), 0), String.class);
        OfflineService.instance.getSharedPreferences("MoloApp", 0).edit()
                .putString(HttpClientProvider.SETTING_HTTP_SERVER, "http://127.0.0.1:" + server.getHttpPort()).commit();
        return server;
    }

    /** Runs the main looper until the condition holds: server replies come from other threads. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The screen the given one started next, waiting for it; null when the wait times out. */
    static Intent nextStarted(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        try {
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    next[0] = shadowOf(from).getNextStartedActivity();
                    return next[0] != null;
                }
            });
        } catch (AssertionError e) {
            return null;
        }
        return next[0];
    }
}
