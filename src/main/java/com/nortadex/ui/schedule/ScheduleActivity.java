/*
 * Shows the weekly schedule and opens an anime's detail screen. The presenter loads the data and
 * calls back through the ScheduleView methods. createPresenter injects the presenter's
 * dependencies, and onCreate starts loading once the base setup is done.
 */
package com.nortadex.ui.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.nortadex.R;
import com.nortadex.base.MvpBaseActivity;
import com.nortadex.models.Main;
import com.nortadex.models.Schedule;
import com.nortadex.screen.info.FullInfoActivity;

import java.util.List;

public class ScheduleActivity extends MvpBaseActivity<ScheduleView, SchedulePresenter> implements ScheduleView {

    @BindView(R.id.rvList)
    RecyclerView rvList;

    @Override
    public SchedulePresenter createPresenter() {
        // Injection runs before the presenter is returned, so api is set before init uses it.
        SchedulePresenter presenter = new SchedulePresenter();
        getComponent().inject(presenter);
        return presenter;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_schedule;
    }

    @Override
    public int getToolbar() {
        return R.layout.toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; init starts the schedule request.
        presenter.init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        selectActivity(13);
    }

    @Override
    public void showShedule(List<Schedule> schedule) {
        // Each call installs a new layout manager and adapter, replacing any earlier list.
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(new ScheduleAdapter(schedule, presenter));
    }

    @Override
    public void openAnime(Main anime) {
        Intent intent = new Intent(this, FullInfoActivity.class);
        // The Main object goes in under the key "item"; the putExtra overload requires it to be
        // Parcelable or Serializable.
        intent.putExtra("item", anime);
        startActivity(intent);
    }
}
