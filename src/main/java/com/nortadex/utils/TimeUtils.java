/*
 * Converts minutes to milliseconds and formats milliseconds as a zero-padded minutes:seconds
 * string.
 */
package com.nortadex.utils;

public class TimeUtils {
    public enum TimeType {
        MINUTES
    }

    public static long parseTimeToType(int time, TimeType timeType) {
        // For example, 5 minutes gives 300000.
        return timeType == TimeType.MINUTES ? (int) (time * 60 * 1000L) : time;
    }

    public static String getTimeMMSS(long currentTimeMS) {
        // Minutes are not capped at 59: 3725000 ms gives "62:05".
        String currentMin = String.valueOf((int) (currentTimeMS / 1000 / 60));
        String currentSec = String.valueOf((int) ((currentTimeMS) % 60000 / 1000));
        currentMin = currentMin.length() == 1 ? "0" + currentMin : currentMin;
        currentSec = currentSec.length() == 1 ? "0" + currentSec : currentSec;
        return String.format("%s:%s", currentMin, currentSec);
    }
}
