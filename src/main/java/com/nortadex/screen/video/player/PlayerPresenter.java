package com.nortadex.screen.video.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.nortadex.base.MvpBasePresenter;
import com.nortadex.data.UserConfig;
import com.nortadex.models.Item;
import com.nortadex.screen.video.TempControler;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

/**
 * Old player: TempControler's episode list through the app's shared MediaPlayer.
 */
public class PlayerPresenter extends MvpBasePresenter<PlayerView> implements PlayerControlsActivity.Controls {
    @Inject
    UserConfig config;
    @Inject
    MediaPlayer mediaPlayer;

    private final Handler handler = new Handler();
    private final Runnable update = this::update;
    private List<Item> series;
    private SurfaceHolder display;
    private long id;
    private int index;

    public void start(long id) {
        this.id = id;
        series = TempControler.sListSeries;
        open(TempControler.sPosition);
    }

    private void open(int position) {
        index = position;
        handler.removeCallbacks(update);
        mediaPlayer.reset();
        mediaPlayer.setDisplay(display);
        mediaPlayer.setOnPreparedListener(mp -> {
            getView().showDuration(mp.getDuration());
            play();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(update);
            getView().showPlay(false);
        });
        Item item = series.get(position);
        try {
            mediaPlayer.setDataSource(item.getSource(config.isHD()));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            getView().errorServer();
        }
        config.setSeriesEnd(id, position);
        getView().showEpisode(position, position > 0, position < series.size() - 1);
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void play() {
        if (mediaPlayer.isPlaying()) {
            pause();
            return;
        }
        mediaPlayer.start();
        update();
        getView().showPlay(true);
    }

    public void pause() {
        handler.removeCallbacks(update);
        if (mediaPlayer.isPlaying())
            mediaPlayer.pause();
        getView().showPlay(false);
    }

    @Override
    public void next() {
        open(index + 1);
    }

    @Override
    public void back() {
        open(index - 1);
    }

    @Override
    public void seekTo(long position) {
        mediaPlayer.seekTo((int) position);
    }

    /** The player is shared, so it is reset rather than released. */
    public void stop() {
        handler.removeCallbacks(update);
        mediaPlayer.reset();
    }

    private void update() {
        getView().showPosition(mediaPlayer.getCurrentPosition());
        handler.postDelayed(update, 1000);
    }
}
