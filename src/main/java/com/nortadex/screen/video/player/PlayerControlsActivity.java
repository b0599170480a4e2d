package com.nortadex.screen.video.player;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nortadex.R;
import com.nortadex.base.MvpBaseActivity;
import com.nortadex.base.MvpBasePresenter;
import com.nortadex.utils.TimeUtils;

/**
 * What both players show: play/pause, previous/next, the seek bar with the times, and the title
 * with the episode's name.
 */
public abstract class PlayerControlsActivity<P extends MvpBasePresenter<PlayerView> & PlayerControlsActivity.Controls>
        extends MvpBaseActivity<PlayerView, P> implements PlayerView {

    /** What the controls ask of a player's presenter. */
    public interface Controls {
        void play();

        void back();

        void next();

        void seekTo(long position);
    }

    private ImageButton btnPlay;
    private ImageButton btnPrev;
    private ImageButton btnNext;
    private SeekBar seekBar;
    private TextView tvTime;
    private TextView tvDuration;
    private String title;

    protected abstract String getEpisodeName(int index);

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
        setTitle(title + " - " + getEpisodeName(index));
        btnPrev.setEnabled(hasPrev);
        btnNext.setEnabled(hasNext);
    }
}
