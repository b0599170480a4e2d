/*
 * Callbacks the schedule presenter uses to push the loaded list and a fetched anime to the screen.
 */
package com.nortadex.ui.schedule;

import com.nortadex.base.MvpBaseView;
import com.nortadex.models.Main;
import com.nortadex.models.Schedule;

import java.util.List;

public interface ScheduleView extends MvpBaseView {
    void showShedule(List<Schedule> schedule);
    void openAnime(Main anime);
}
