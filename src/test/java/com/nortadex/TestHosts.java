package com.nortadex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nortadex.stubs.ApiServer;

import java.util.concurrent.Callable;

/**
 * Points the app's hosts at the API stand-in on this machine and waits for background work.
 */
public final class TestHosts {
    private static ApiServer api;

    public static ApiServer api() throws java.io.IOException {
        if (api == null) {
            api = ApiServer.start(0);
            System.setProperty("nortadex.api", "http://127.0.0.1:" + api.port() + "/v1/");
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(api.port()));
        }
        return api;
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
