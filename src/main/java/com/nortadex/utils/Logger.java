/*
 * Sends log text to Android's error-level log under the tag "LOGS"; Quicksort and VideoManager
 * call it.
 */
package com.nortadex.utils;

import android.content.Context;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Logger {
    private static final SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss",Locale.ENGLISH);
    static FirebaseAnalytics analytics;

    public Logger(Context context) {
    }

    public static void acra(String s) {
    }

    public static void log(String s) {
        Log.e("LOGS",s);
    }

}
