package com.nortadex.models;

/**
 * One row of the weekly schedule: the title's id, its weekday (0 to 6), time and name.
 */
public class Schedule {
    private long id;
    private int day;
    private String time;
    private String name;

    public long getId() {
        return id;
    }

    public int getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }
}
