/*
 * Extends the base activity lookup by also finding the schedule RecyclerView by id and storing it
 * on the activity.
 */
package com.nortadex.ui.schedule;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.nortadex.R;
import com.nortadex.base.MvpBaseActivity_ViewBinding;

public class ScheduleActivity_ViewBinding<T extends ScheduleActivity> extends MvpBaseActivity_ViewBinding<T> {

    public ScheduleActivity_ViewBinding(T target, View source) {
        // The base binding runs first, so the inherited fields are bound before rvList.
        super(target, source);

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    }
}
