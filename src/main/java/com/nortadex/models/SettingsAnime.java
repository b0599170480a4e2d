/*
 * Wraps a list of TimeSetting ranges; without one, getTimeSettings returns a fresh empty list, so
 * items added to it are not kept.
 */
package com.nortadex.models;

import java.util.ArrayList;
import java.util.List;

public class SettingsAnime {
    List<TimeSetting> timeSettings;

    public SettingsAnime(List<TimeSetting> timeSettings) {
        this.timeSettings = timeSettings;
    }

    public List<TimeSetting> getTimeSettings() {
        return timeSettings == null ? new ArrayList<>() : timeSettings;
    }
}
