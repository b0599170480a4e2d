/*
 * Holds a start and end time in milliseconds, built from minute and second parts, and prints them
 * as the two TimeUtils.getTimeMMSS strings joined by a dash.
 */
package com.nortadex.models;

import com.nortadex.utils.TimeUtils;

public class TimeSetting {
    private long millisecondsStart;
    private long millisecondsEnd;

    /**
     * Each bound is the MINUTES conversion of its minutes plus seconds times 1000, e.g. 30 seconds
     * adds 30000.
     */
    public TimeSetting(int minutesStart, int secondsStart, int minutesEnd, int secondsEnd) {
        millisecondsStart = TimeUtils.parseTimeToType(minutesStart, TimeUtils.TimeType.MINUTES)
                + secondsStart * 1000;
        millisecondsEnd = TimeUtils.parseTimeToType(minutesEnd, TimeUtils.TimeType.MINUTES)
                + secondsEnd * 1000;
    }

    public long getMillisecondsEnd() {
        return millisecondsEnd;
    }

    public long getMillisecondsStart() {
        return millisecondsStart;
    }

    @Override
    public String toString(){
        return TimeUtils.getTimeMMSS(millisecondsStart) +" - "+TimeUtils.getTimeMMSS(millisecondsEnd);
    }
}
