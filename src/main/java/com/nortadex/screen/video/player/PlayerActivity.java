package com.nortadex.screen.video.player;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nortadex.R;
import com.nortadex.base.MvpBaseActivity;
import com.nortadex.screen.video.TempControler;
import com.nortadex.utils.TimeUtils;

/**
 * Old player, chosen in the settings: plays TempControler.sListSeries from TempControler.sPosition.
 */
public class PlayerActivity extends MvpBaseActivity<PlayerView, PlayerPresenter> implements PlayerView {

    private ImageButton btnPlay;
    private ImageButton btnPrev;
    private ImageButton btnNext;
    private SeekBar seekBar;
    private TextView tvTime;
    private TextView tvDuration;
    private String title;

    @Override
    public PlayerPresenter createPresenter() {
        PlayerPresenter presenter = new PlayerPresenter();
        getComponent().inject(presenter);
        return presenter;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_player;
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
        ((SurfaceView) findViewById(R.id.surface_view)).getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                presenter.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                presenter.setDisplay(null);
            }
        });
        presenter.start(getIntent().getLongExtra("id", 0));
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onDestroy() {
        presenter.stop();
        super.onDestroy();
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
        setTitle(title + " - " + TempControler.sListSeries.get(index).getName());
        btnPrev.setEnabled(hasPrev);
        btnNext.setEnabled(hasNext);
    }
}
