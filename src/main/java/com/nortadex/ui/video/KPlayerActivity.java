package com.nortadex.ui.video;

import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.nortadex.R;
import com.nortadex.base.MvpBaseActivity;
import com.nortadex.models.Item;
import com.nortadex.utils.TimeUtils;
import com.nortadex.utils.VideoManager;
import com.nortadex.widgets.PopupButtonSettings;

import java.util.List;

/**
 * New player: the episode list from the "series" extra, started at "position".
 */
public class KPlayerActivity extends MvpBaseActivity<KPlayerView, KPlayerPresenter> implements KPlayerView {

    private ImageButton btnPlay;
    private ImageButton btnPrev;
    private ImageButton btnNext;
    private SeekBar seekBar;
    private TextView tvTime;
    private TextView tvDuration;
    private List<Item> series;
    private String title;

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
    public int getToolbar() {
        return R.layout.toolbar_simple_with_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMenu().disableMenu();
        initBack();
        series = getIntent().getParcelableArrayListExtra("series");
        long id = getIntent().getLongExtra("id", 0);
        title = getIntent().getStringExtra("title");
        setTitle(title);

        btnPlay = (ImageButton) findViewById(R.id.btn_play);
        btnPrev = (ImageButton) findViewById(R.id.btn_prev);
        btnNext = (ImageButton) findViewById(R.id.btn_next);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvDuration = (TextView) findViewById(R.id.tv_duration);
        btnPlay.setOnClickListener(v -> presenter.play());
        btnPrev.setOnClickListener(v -> presenter.back());
        btnNext.setOnClickListener(v -> presenter.next());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvTime.setText(TimeUtils.getTimeMMSS(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                presenter.seekTo(seekBar.getProgress());
            }
        });
        PopupButtonSettings btnSettings = (PopupButtonSettings) findViewById(R.id.btn_settings);
        btnSettings.setOnClickListener(v -> btnSettings.initPopup(id, presenter.isHD(), presenter::setHD));

        VideoManager manager = new VideoManager(this);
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
    public void showPlay(boolean playing) {
        btnPlay.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    public void showDuration(long duration) {
        seekBar.setMax((int) duration);
        tvDuration.setText(TimeUtils.getTimeMMSS(duration));
    }

    @Override
    public void showPosition(long position) {
        seekBar.setProgress((int) position);
    }

    @Override
    public void showEpisode(int index, boolean hasPrev, boolean hasNext) {
        setTitle(title + " - " + series.get(index).getName());
        btnPrev.setEnabled(hasPrev);
        btnNext.setEnabled(hasNext);
    }
}
