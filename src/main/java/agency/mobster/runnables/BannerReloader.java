/*
 * Repeats a banner fetch from a ready-made request URL instead of building one. Callers set the
 * listener and request string, then execute run. run downloads the body over HTTPS, parses it with
 * BannerData.parse and posts onBannerParamsLoaded to the main looper. Unlike BannerLoader, each
 * failure path, including a missing setter, posts onBannerReloadingFailed, so a set listener
 * always receives exactly one outcome.
 */
package agency.mobster.runnables;

import agency.mobster.Mobster;
import agency.mobster.data.BannerData;
import agency.mobster.interfaces.OnBannerLoadingListener;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public final class BannerReloader implements Runnable {
    private OnBannerLoadingListener bannerLoadingListener;
    private String request;

    /**
     * Same download logic as BannerLoader.getResponse: it returns null on a non-200 reply or any
     * exception, and otherwise returns the body with line breaks dropped.
     */
    private String getResponse(String requestString) {
        BufferedInputStream bufferedInputStream = null;
        BufferedReader reader = null;
        String jsonString = null;
        HttpsURLConnection urlConnection = null;
        try {
            URL url = new URL(requestString);
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            if (urlConnection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream());

                reader = new BufferedReader(new InputStreamReader(bufferedInputStream));
                StringBuilder sb = new StringBuilder();

                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                jsonString = sb.toString();
                Log.d(Mobster.getTAG(), "loaded: " + jsonString);
            }
        } catch (Exception e) {
            Log.d(Mobster.getTAG(), "load ERR: " + e.toString());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return jsonString;
    }

    @Override
    public void run() {
        Handler handler = new Handler(Looper.getMainLooper());

        // The listener check runs later on the main thread, so a failure posted while no listener
        // is set does nothing instead of throwing.
        Runnable failureRunnable = new Runnable() {
            @Override
            public void run() {
                if (bannerLoadingListener != null)
                    bannerLoadingListener.onBannerReloadingFailed();
            }
        };

        // Missing input is reported as a reload failure instead of being dropped silently, which
        // differs from BannerLoader.
        if (request == null || bannerLoadingListener == null) {
            Log.d(Mobster.getTAG(), "Banner reloading stopped");
            handler.post(failureRunnable);
            return;
        }

        String responseString = getResponse(request);
        if (responseString == null) {
            Log.d(Mobster.getTAG(), "Banner reloading stopped");
            handler.post(failureRunnable);
            return;
        }

        final BannerData bannerData = BannerData.parse(responseString);
        if (bannerData == null) {
            Log.d(Mobster.getTAG(), "Banner reloading stopped");
            handler.post(failureRunnable);
            return;
        }

        // Deliver the result on the main thread
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener was non-null at the check above; the field is read again when this
                // runs on the main thread.
                bannerLoadingListener.onBannerParamsLoaded(bannerData);
            }
        });
    }

    public void setBannerLoadingListener(OnBannerLoadingListener bannerLoadingListener) {
        this.bannerLoadingListener = bannerLoadingListener;
    }

    /**
     * Expects a complete https URL, since getResponse casts the connection to HttpsURLConnection
     * and returns null on failure.
     */
    public void setRequest(String request) {
        this.request = request;
    }
}
