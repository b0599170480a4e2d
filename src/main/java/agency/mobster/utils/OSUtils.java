/*
 * Static readers of device, screen, locale and network figures. Each call makes a fresh query of
 * system services, Build fields or the resource configuration, and nothing is cached between
 * calls. Most values come back as strings; the three network helpers share getActiveNetwork and
 * treat its null as no connection.
 */
package agency.mobster.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Device figures sent with banner requests and used for banner sizes.
 */
public final class OSUtils {

    /**
     * Null when no network is active; the three callers here each check for that.
     */
    private static NetworkInfo getActiveNetwork(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    private static TelephonyManager getTelephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getCarrierName(Context context) {
        return getTelephony(context).getNetworkOperatorName();
    }

    public static String getConnectionType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null) return "none";
        // Wi-Fi maps to wifi and cellular to mobile; any other type, such as Ethernet, maps to
        // other.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
    }

    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getDeviceId(Context context) {
        // Null when the setting is absent, which makes getMD5DeviceId throw NullPointerException.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    // Build.getSerial needs READ_PHONE_STATE and, from Android 10, a privileged permission.
    @SuppressWarnings("deprecation")
    public static String getDeviceSerial(Context context) {
        try {
            // getSerial exists only from API 26, hence the version check; older releases read the
            // static field.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            return Build.UNKNOWN;
        }
    }

    public static String getDeviceType(Context context) {
        // The size values rise from small to xlarge, so large and xlarge screens count as tablets
        // and an undefined size counts as a phone.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
    }

    public static int getHeight(Context context) {
        return getScreenHeight(context);
    }

    @SuppressWarnings("deprecation")
    public static String getLocale(Context context) {
        // Primary locale in Locale.toString form, such as en_US.
        return context.getResources().getConfiguration().locale.toString();
    }

    // Comma-separated language tags in the user's order, e.g. "ru-RU,en-US"
    public static String getLocales(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().toLanguageTags();
        }
        // Before API 24 only the primary locale is given, with its underscore turned into a
        // hyphen: en_US becomes en-US.
        return getLocale(context).replace('_', '-');
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getMD5DeviceId(Context context) {
        try {
            // Hashes the id's bytes in the platform default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(getDeviceId(context).getBytes());
            // BigInteger(1, ...) reads the digest as positive and %032x pads it to 32 hex digits,
            // so a digest starting with byte 0x0a gives a string starting 0a, not a.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOperatorId(Context context) {
        // Numeric code of the registered network; getSimOperatorId reads the SIM's own code.
        return getTelephony(context).getNetworkOperator();
    }

    public static String getOrientation(Context context) {
        // Any orientation other than landscape, undefined included, is reported as portrait.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait";
    }

    public static float getScreenDensity(Context context) {
        // Scale factor against the 160 dpi baseline; getScreenDensityDpi gives the dots per inch
        // themselves.
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getSDKVersion(Context context) {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getSimOperatorId(Context context) {
        return getTelephony(context).getSimOperator();
    }

    public static int getWidth(Context context) {
        return getScreenWidth(context);
    }

    // "1" when the active network is Wi-Fi, else "0"
    public static String getWifi(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI ? "1" : "0";
    }

    public static boolean isNetworkConnected(Context context) {
        // A network that is active but still connecting counts as not connected.
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }
}
