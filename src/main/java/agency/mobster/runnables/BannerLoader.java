/*
 * Fetches banner parameters from the ad server and hands them to the main thread. Callers fill the
 * listener, type, context and extra-parameter map through the setters, then execute run. run
 * builds a GET URL from device, screen and optional location data plus the caller's map, and
 * downloads the body over HTTPS with blocking I/O. It then parses the body with BannerData.parse
 * and posts onBannerParamsLoaded to the main looper. Each failure (unset field, no network,
 * non-200 reply, exception, unparsable body) only logs and returns, so the listener is never told.
 */
package agency.mobster.runnables;

import agency.mobster.Mobster;
import agency.mobster.data.BannerData;
import agency.mobster.enums.BannerType;
import agency.mobster.interfaces.OnBannerLoadingListener;
import agency.mobster.utils.OSUtils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class BannerLoader implements Runnable {
    private OnBannerLoadingListener bannerLoadingListener;
    private BannerType bannerType;
    private Context context;
    private HashMap<String, String> hashMap;

    /**
     * Builds the full request URL from base URL + "app/ssp/" + type + "/v2"; for example, FLEX
     * yields a path ending in app/ssp/flex/v2. Returns null when OSUtils reports no network, and
     * run treats that as a stop.
     */
    private String createRequest(BannerType bannerType, HashMap<String, String> hashMap) {
        Uri.Builder builder = Uri.parse(Mobster.getBaseUrl() + "app/ssp/" + bannerType.getType() +
                "/v2").buildUpon();
        builder.appendQueryParameter("appid", Mobster.getAppId())
                .appendQueryParameter("uid", OSUtils.getMD5DeviceId(context))
                .appendQueryParameter("android_id", OSUtils.getDeviceId(context))
                .appendQueryParameter("gaid", Mobster.getGa_id())
                .appendQueryParameter("carrier", OSUtils.getCarrierName(context))
                .appendQueryParameter("operator_id", OSUtils.getOperatorId(context))
                .appendQueryParameter("sim_operator_id", OSUtils.getSimOperatorId(context))
                .appendQueryParameter("make", OSUtils.getManufacturer())
                .appendQueryParameter("device", OSUtils.getDeviceType(context))
                .appendQueryParameter("wifi", OSUtils.getWifi(context))
                .appendQueryParameter("serial", OSUtils.getDeviceSerial(context))
                .appendQueryParameter("model", OSUtils.getDeviceModel())
                .appendQueryParameter("os", "android")
                .appendQueryParameter("osv", OSUtils.getOSVersion())
                .appendQueryParameter("con", OSUtils.getConnectionType(context))
                .appendQueryParameter("lang", OSUtils.getLocale(context))
                .appendQueryParameter("langs", OSUtils.getLocales(context))
                .appendQueryParameter("sdk", "AN_" + OSUtils.getSDKVersion(context))
                .appendQueryParameter("t", OSUtils.getCurrentTime());

        // Caller parameters go after the fixed device fields and before the screen fields.
        // appendQueryParameter adds rather than replaces, so a map key equal to a fixed name such
        // as "os" appears twice in the query.
        if (hashMap != null) {
            for (Map.Entry<String, String> entry :
                    hashMap.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        builder.appendQueryParameter("w", String.valueOf(OSUtils.getWidth(context)))
                .appendQueryParameter("h", String.valueOf(OSUtils.getHeight(context)))
                .appendQueryParameter("o", OSUtils.getOrientation(context))
                .appendQueryParameter("dpi", String.valueOf(OSUtils.getScreenDensityDpi(context)))
                .appendQueryParameter("density", String.valueOf(OSUtils.getScreenDensity(context)));

        // glat, glon and grad are added only when Mobster reports a location; otherwise they are
        // left out of the query entirely.
        if (Mobster.isHasLocation())
            builder.appendQueryParameter("glat", String.valueOf(Mobster.getLatitude()))
                    .appendQueryParameter("glon", String.valueOf(Mobster.getLongitude()))
                    .appendQueryParameter("grad", String.valueOf(Mobster.getAccuracy()));

        String request = builder.build().toString();

        String result;
        // The URL is always built but is logged and returned only when connected; a null return
        // here is the no-network signal.
        if (!OSUtils.isNetworkConnected(context)) {
            result = null;
            Log.d(Mobster.getTAG(), "Banner loading is stopped. No internet connection");
        } else {
            Log.d(Mobster.getTAG(), "Banner loading... '" + request + "'");
            result = builder.build().toString();
        }

        return result;
    }

    /**
     * Does a blocking HTTPS GET and returns the body with its line breaks removed, because
     * readLine drops terminators and lines are appended directly. Returns null on any non-200 code
     * or any exception, including the ClassCastException raised when the URL is not https.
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
            // Only 200 counts as success; any other code, for example 204, leaves jsonString null
            // and stops the load.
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
            // Close failures are swallowed so cleanup cannot replace the result; the connection is
            // released last.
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
        // The handler is bound to the main looper, so the listener callback runs on the UI thread
        // whichever thread executes run.
        Handler handler = new Handler(Looper.getMainLooper());

        // Any unset field aborts silently with no callback, so all four setters must be called
        // first; an empty map is accepted.
        if (hashMap == null || bannerType == null || context == null ||
                bannerLoadingListener == null) return;

        String requestString = createRequest(bannerType, hashMap);

        if (requestString == null) {
            Log.d(Mobster.getTAG(), "Banner loading stopped");
            return;
        }

        String responseString = getResponse(requestString);
        if (responseString == null) {
            Log.d(Mobster.getTAG(), "Banner loading stopped");
            return;
        }

        // A null from BannerData.parse is treated as a failed load, and again the listener is not
        // notified.
        final BannerData bannerData = BannerData.parse(responseString);
        if (bannerData == null) {
            Log.d(Mobster.getTAG(), "Banner loading stopped");
            return;
        }

        // Deliver the result on the main thread
        handler.post(new Runnable() {
            @Override
            public void run() {
                // bannerData is final so the anonymous runnable can capture it for the main-thread
                // delivery.
                bannerLoadingListener.onBannerParamsLoaded(bannerData);
            }
        });
    }

    public void setBannerLoadingListener(OnBannerLoadingListener bannerLoadingListener) {
        this.bannerLoadingListener = bannerLoadingListener;
    }

    public void setBannerType(BannerType bannerType) {
        this.bannerType = bannerType;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Only the reference is stored, so changes made to the map before createRequest reads it
     * appear in the query.
     */
    public void setHashMap(HashMap<String, String> hashMap) {
        this.hashMap = hashMap;
    }
}
