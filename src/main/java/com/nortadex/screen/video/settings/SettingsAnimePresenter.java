/*
 * Holds the time-marker list for one anime id and passes the HD and auto-next flags straight to
 * UserConfig. Marker changes only edit the in-memory list, and save() writes that list back under
 * the id. list() must run after injection and before getListTime, which otherwise returns null.
 */
package com.nortadex.screen.video.settings;

import com.nortadex.base.MvpBasePresenter;
import com.nortadex.data.UserConfig;
import com.nortadex.models.TimeSetting;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SettingsAnimePresenter extends MvpBasePresenter<SettingsAnimeView> {

    private List<TimeSetting> listMarker;

    long id;

    @Inject
    UserConfig config;

    public SettingsAnimePresenter(long id) {
        this.id = id;
    }


    public List<TimeSetting> getListTime() {
        return listMarker;
    }

    public boolean isAutoNext() {
        return config.isAutoNext();
    }

    public boolean isHD() {
        return config.isHD();
    }

    public void list() {
        // With no stored settings for this id, a new empty list is used, so a later save writes an
        // empty list for it.
        if (config.getSettingsAnime(id) == null) {
            listMarker = new ArrayList<>();
        } else {
            listMarker = config.getSettingsAnime(id).getTimeSettings();
        }
    }

    /**
     * Removes by index, and an index outside the list throws IndexOutOfBoundsException.
     */
    public void remove(int position) {
        listMarker.remove(position);
    }


    public void save() {
        config.setSettingsAnime(id, listMarker);
    }

    public void setAutoNext(boolean value) {
        config.setAutoNext(value);
    }

    public void setConfig(TimeSetting setting, int position) {
        listMarker.set(position, setting);
    }

    public void setHD(boolean value) {
        config.setHd(value);
    }
}
