package com.nortadex.ui.video;

import android.net.Uri;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.nortadex.base.MvpBasePresenter;
import com.nortadex.data.UserConfig;
import com.nortadex.models.Item;
import com.nortadex.models.SettingsAnime;
import com.nortadex.models.TimeSetting;
import com.nortadex.screen.video.player.PlayerControlsActivity;
import com.nortadex.screen.video.player.PlayerView;
import com.nortadex.utils.VideoManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Plays the episode list through VideoManager, skips the title's time markers and remembers the
 * episode in play.
 */
public class KPlayerPresenter extends MvpBasePresenter<PlayerView>
        implements PlayerControlsActivity.Controls, VideoManager.UpdateEventListener {
    @Inject
    UserConfig config;

    private VideoManager manager;
    private List<Item> series;
    private long id;
    private int index;
    private boolean hd;
    private List<TimeSetting> markers;

    public void start(VideoManager manager, List<Item> series, long id, int position) {
        this.manager = manager;
        this.series = series;
        this.id = id;
        index = position;
        manager.setListener(this);
        loadMarkers();
        prepare();
        manager.setStartPosition(position);
        play();
    }

    /** One source per episode: its file on disk, else its HD or standard URL. */
    private void prepare() {
        hd = config.isHD();
        MediaSource[] sources = new MediaSource[series.size()];
        for (int i = 0; i < sources.length; i++)
            sources[i] = manager.buildMediaSource(Uri.parse(series.get(i).getSource(hd)));
        manager.prepare(new ConcatenatingMediaSource(sources));
    }

    private void loadMarkers() {
        SettingsAnime settings = config.getSettingsAnime(id);
        markers = settings == null ? new ArrayList<>() : settings.getTimeSettings();
    }

    /** Markers and quality may have changed in the title's settings meanwhile. */
    public void resume() {
        loadMarkers();
        if (hd != config.isHD())
            prepare();
    }

    public boolean isHD() {
        return config.isHD();
    }

    public void setHD(boolean value) {
        config.setHd(value);
        prepare();
    }

    @Override
    public void play() {
        getView().showPlay(manager.play());
    }

    public void pause() {
        manager.pause();
        getView().showPlay(false);
    }

    @Override
    public void next() {
        index = manager.getCurentPositionVideo() + 1;
        manager.next();
    }

    @Override
    public void back() {
        index = manager.getCurentPositionVideo() - 1;
        manager.back();
    }

    @Override
    public void seekTo(long position) {
        manager.seekTo(position);
    }

    @Override
    public void maxProgress(long playerDuration) {
        if (isViewAttached())
            getView().showDuration(playerDuration);
    }

    @Override
    public void checkPositionTrack(boolean hasPrev, boolean hasNext) {
        int current = manager.getCurentPositionVideo();
        // The player went on to this episode by itself at the end of the one before.
        if (current != index && !config.isAutoNext())
            pause();
        index = current;
        config.setSeriesEnd(id, current);
        if (isViewAttached())
            getView().showEpisode(current, hasPrev, hasNext);
    }

    @Override
    public void onUpdatePosition(long currentPosition, long bufferedPosition) {
        for (TimeSetting marker : markers) {
            if (currentPosition >= marker.getMillisecondsStart() && currentPosition < marker.getMillisecondsEnd()) {
                manager.seekTo(marker.getMillisecondsEnd());
                return;
            }
        }
        if (isViewAttached())
            getView().showPosition(currentPosition);
    }

    @Override
    public void exception(ExoPlaybackException error) {
        if (isViewAttached())
            getView().errorServer();
    }
}
