/*
 * Shows the settings screen for one anime: a grid of time markers for the id that arrives in the
 * intent, plus switches for the HD and auto-next flags. createPresenter builds, injects and loads
 * the presenter. onCreate then hands the presenter's marker list to the adapter and reads both
 * flags into the switches. A switch change is written to UserConfig at once, but marker edits stay
 * in the shared list until onPause calls save.
 */
package com.nortadex.screen.video.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.nortadex.R;
import com.nortadex.base.MvpBaseActivity;
import com.nortadex.models.TimeSetting;

import java.util.List;

public class SettingsAnimeActivity extends MvpBaseActivity<SettingsAnimeView, SettingsAnimePresenter> implements
        SettingsAnimeView {


    @BindView(R.id.et_grid)
    RecyclerView rlGrid;

    @BindView(R.id.sc_is_hd)
    SwitchCompat scHD;

    @BindView(R.id.sc_is_auto_nextAnime)
    SwitchCompat scAutoNext;

    TimeMarkerAdapter adapter;

    @Override
    public SettingsAnimePresenter createPresenter() {
        // If the "id" extra is missing, -1 is used as the settings key.
        SettingsAnimePresenter presenter = new SettingsAnimePresenter(getIntent().getLongExtra("id", -1));
        // Injection must come before list(), because list() reads the injected config.
        getComponent().inject(presenter);
        presenter.list();
        return presenter;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_anime_settings;
    }

    @Override
    public int getToolbar() {
        return R.layout.toolbar_simple_with_title;
    }

    @OnCheckedChanged({R.id.sc_is_hd, R.id.sc_is_auto_nextAnime})
    public void onChecked(CompoundButton button, boolean value) {
        if (button.getId() == R.id.sc_is_hd) {
            presenter.setHD(value);
        } else {
            presenter.setAutoNext(value);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.activity_anime_settings));
        initBack();
        List<TimeSetting> list = presenter.getListTime();
        // The grid has two columns in portrait and three in any other orientation.
        rlGrid.setLayoutManager(new GridLayoutManager(this, getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 3, LinearLayoutManager.VERTICAL, false));
        adapter = new TimeMarkerAdapter(this, list, presenter);
        rlGrid.setAdapter(adapter);

        // setChecked fires onChecked only when the state actually changes, and onChecked then
        // writes the same value back to config.
        scHD.setChecked(presenter.isHD());
        scAutoNext.setChecked(presenter.isAutoNext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.save();
    }
}
