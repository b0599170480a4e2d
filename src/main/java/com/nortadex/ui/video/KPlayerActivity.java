package com.nortadex.ui.video;

import android.os.Bundle;
import android.view.SurfaceView;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.nortadex.R;
import com.nortadex.models.Item;
import com.nortadex.screen.video.player.PlayerControlsActivity;
import com.nortadex.utils.VideoManager;
import com.nortadex.widgets.PopupButtonSettings;

import java.util.List;

/**
 * New player: the episode list from the "series" extra, started at "position".
 */
public class KPlayerActivity extends PlayerControlsActivity<KPlayerPresenter> {

    private List<Item> series;
    private VideoManager manager;

    @Override
    public KPlayerPresenter createPresenter() {
        KPlayerPresenter presenter = new KPlayerPresenter();
        getComponent().inject(presenter);
        return presenter;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_kplayer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        series = getIntent().getParcelableArrayListExtra("series");
        long id = getIntent().getLongExtra("id", 0);
        PopupButtonSettings btnSettings = (PopupButtonSettings) findViewById(R.id.btn_settings);
        btnSettings.setOnClickListener(v -> btnSettings.initPopup(id, presenter.isHD(), presenter::setHD));

        manager = new VideoManager(this);
        manager.initPlayer((SurfaceView) findViewById(R.id.surface_view),
                (AspectRatioFrameLayout) findViewById(R.id.video_frame));
        presenter.start(manager, series, id, getIntent().getIntExtra("position", 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onDestroy() {
        manager.release();
        super.onDestroy();
    }

    @Override
    protected String getEpisodeName(int index) {
        return series.get(index).getName();
    }
}
