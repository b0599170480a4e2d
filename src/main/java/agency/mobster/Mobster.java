/*
 * Holds process-wide SDK settings in static fields behind static getters. init() records the app
 * id at once and fetches the advertising id on a new background thread, so ga_id stays null until
 * that lookup finishes and stays null if it throws.
 */
package agency.mobster;

import agency.mobster.utils.AdvertisingIdClient;

import android.content.Context;
import android.util.Log;

public final class Mobster {

    public static double getAccuracy() {
        return accuracy;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getBaseUrl() {
        // The system property "mobster.url" overrides the default backend address on every call.
        return System.getProperty("mobster.url", "https://sdk-backend.example/");
    }

    public static String getGa_id() {
        return ga_id;
    }

    public static double getLatitude() {
        return latitude;
    }

    public static double getLongitude() {
        return longitude;
    }

    public static String getTAG() {
        return "Mobster SDK";
    }

    public static boolean isHasLocation() {
        return hasLocation;
    }

    public static void init(final Context context, String appid) {
        appId = appid;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ga_id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                    Log.d(Mobster.getTAG(), ga_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    static double accuracy, latitude, longitude;
    static String appId = null;
    static String ga_id;
    static boolean hasLocation = false;
}
