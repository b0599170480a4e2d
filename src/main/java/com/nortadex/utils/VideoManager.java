/*
 * Drives an ExoPlayer SimpleExoPlayer that plays a concatenated list of progressive media files,
 * reading them through an on-disk cache shared by every instance. The constructor builds the
 * cached data source, and initPlayer must then create the player on a SurfaceView before any
 * playback call. prepare loads a ConcatenatingMediaSource made from buildMediaSource results, and
 * play toggles playback. Events reach the UpdateEventListener set by setListener: errors, the
 * duration and neighbour flags on track changes, and a position report that updateProgress posts
 * once a second. release stops that loop and frees the player.
 */
package com.nortadex.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

public class VideoManager implements ExoPlayer.EventListener {

    private final String TAG = "VideoManager";
    /**
     * Shared by track selection and every HTTP source, so bandwidth estimates from downloads guide
     * the adaptive track choice.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER =  new DefaultBandwidthMeter();
    /**
     * One cache for the process: a second SimpleCache on the same folder would clash over its index.
     */
    private static SimpleCache simpleCache;
    /**
     * Posted on the surface view's queue, so it runs on the UI thread; removing it by this same
     * reference cancels a pending tick.
     */
    private final Runnable updateProgressAction = this::updateProgress;
    private SurfaceView     surfaceView;
    private Handler       mainHandler;
    private Context         context;
    private DataSource.Factory mediaDataSourceFactory;
    private SimpleExoPlayer player;
    private LoadControl loadControl;
    private UpdateEventListener listener;

    public VideoManager(Context context) {
        this.context = context;
        mediaDataSourceFactory = buildDataSourceFactory(true);
        mainHandler = new Handler(context.getApplicationContext().getMainLooper());
    }

    /**
     * Local URIs such as files are read directly, while http and https go through the HTTP factory
     * with the "ExoPlayer" user agent.
     */
    private DataSource.Factory buildDataSource(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(context, bandwidthMeter,
                buildHttpDataSource(bandwidthMeter));
    }

    //*****************************************
    // источник данных с кэшированием
    //*****************************************
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        DefaultBandwidthMeter bandwidthMeter = useBandwidthMeter ? BANDWIDTH_METER : null;
        DataSource.Factory dataSource = buildDataSource(bandwidthMeter);

        // The folder sits under the app cache directory, so FileUtils.getSizeCache counts it.
        File file = new File(context.getCacheDir(), "exo");
        if (!file.exists())
            file.mkdirs();

        // Created by the first factory built in the process; the least recently used content is
        // evicted once the cache passes 500000000 bytes.
        if (simpleCache == null)
            simpleCache = new SimpleCache(file,new LeastRecentlyUsedCacheEvictor(500000000L));
        return new CacheDataSourceFactory(simpleCache, dataSource);
    }

    private HttpDataSource.Factory buildHttpDataSource(DefaultBandwidthMeter bandwidthMeter) {
         return new DefaultHttpDataSourceFactory("ExoPlayer", bandwidthMeter);
    }

    final void updateProgress() {
        // Clearing the pending tick first keeps only one loop running, however often play, seekBy
        // or seekTo call this.
        surfaceView.removeCallbacks(updateProgressAction);
        if (listener != null)
            listener.onUpdatePosition(player.getCurrentPosition(), player.getBufferedPosition());
        int playbackState = player == null ? ExoPlayer.STATE_IDLE : player.getPlaybackState();
        // The loop reschedules every 1000 ms until the player is idle or has ended, and play
        // restarts it.
        if (playbackState != ExoPlayer.STATE_IDLE && playbackState != ExoPlayer.STATE_ENDED) {
            surfaceView.postDelayed(updateProgressAction, 1000);
        }
    }

    public void back() {
        // Moves to the default start of the previous window in the concatenated timeline.
        int index = player.getCurrentWindowIndex() - 1;
        player.seekToDefaultPosition(index);
    }

    public MediaSource buildMediaSource(Uri uri) {
        Logger.log(uri.toString());
        // Only TYPE_OTHER, which covers plain progressive files, is accepted. A URI that ExoPlayer
        // infers as DASH, HLS or SmoothStreaming, such as one ending in .m3u8, throws
        // IllegalStateException.
        int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_OTHER:
                return new ExtractorMediaSource(uri, mediaDataSourceFactory,
                        new DefaultExtractorsFactory(), mainHandler, null, uri.toString());
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    public int getCurentPositionVideo() {
        // Returns the index of the current item in the concatenated list, not a time position.
        return player.getCurrentWindowIndex();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public void initPlayer(SurfaceView surfaceView, final AspectRatioFrameLayout contentFrame) {

        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
        // The handler and cached data source factory are rebuilt on every initPlayer call, over the
        // one cache.
        mainHandler = new Handler(context.getApplicationContext().getMainLooper());
        mediaDataSourceFactory = buildDataSourceFactory(true);
        this.surfaceView = surfaceView;

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);

        loadControl = new LoadControl();
        // A player from an earlier call is released before its replacement is made.
        if (player != null)
            player.release();
        player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(surfaceView.getContext()), trackSelector, loadControl);
        player.addListener(this);

        player.setVideoListener(new SimpleExoPlayer.VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                if (contentFrame !=null) {
                    // For example, 1920 by 1080 with square pixels gives about 1.78; a zero height
                    // falls back to 1, so the division is never by zero.
                    float aspectRatio = height == 0 ? 1 : (width * pixelWidthHeightRatio) / height;
                    contentFrame.setAspectRatio(aspectRatio);
                }
            }
            @Override
            public void onRenderedFirstFrame() {

            }
        });

        player.setVideoSurfaceView(surfaceView);
    }

    public void next() {
        // Stays put on the last window, so next never runs past the end of the list.
        if ((player.getCurrentWindowIndex() < player.getCurrentTimeline().getWindowCount() - 1)) {
            int index = player.getCurrentWindowIndex() + 1;
            player.seekToDefaultPosition(index);
        }
    }

    public void onLoadingChanged(boolean isLoading) {
    }

    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.d(TAG, "onTimelineChanged");
    }

    public void onPlayerError(ExoPlaybackException error) {
        if (this.listener != null)
            listener.exception(error);
    }

    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        Log.d(TAG, "onPlayerStateChanged");
    }

    public void onPositionDiscontinuity() {

    }

    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        if (this.listener != null) {
            // For example, with three items and the second playing, hasPrev and hasNext are both
            // true; on the third, only hasPrev is.
            listener.maxProgress(player.getDuration());
            //определяем есть ли предыдущая и следующая серия
            boolean hasPrev = player.getCurrentWindowIndex() != 0;
            boolean hasNext = player.getCurrentWindowIndex() != player.getCurrentTimeline().getWindowCount() - 1;
            listener.checkPositionTrack(hasPrev, hasNext);
        }
    }

    public void pause() {
        player.setPlayWhenReady(false);
    }

    public boolean play() {
        // updateProgress restarts the progress loop. The returned value is the new play-when-ready
        // state, which is true when playback was just requested.
        updateProgress();
        boolean play = !player.getPlayWhenReady();
        player.setPlayWhenReady(!player.getPlayWhenReady());
        return play;
    }

    public void prepare(ConcatenatingMediaSource sources) {
        // останавливаем предыдущее воспроизведение
        player.stop();
        // The two false flags ask ExoPlayer not to reset the playback position or state for the
        // new source.
        player.prepare(sources, false, false);
    }

    public void seekBy(int skipTime) {
        // skipTime is in milliseconds and relative to the current position in the same window,
        // e.g. -10000 goes back ten seconds.
        player.seekTo(player.getCurrentWindowIndex(), player.getCurrentPosition() + skipTime);
        updateProgress();
    }

    public void seekTo(long position) {
        player.seekTo(player.getCurrentWindowIndex(), position);
        updateProgress();
    }

    /**
     * Stops the progress loop and frees the player; initPlayer must run again before further use.
     */
    public void release() {
        surfaceView.removeCallbacks(updateProgressAction);
        player.release();
    }

    public void setListener(UpdateEventListener listener) {
        this.listener = listener;
    }

    public void setStartPosition(int position) {
        // position is a window index, so playback starts at that item's default position.
        player.seekToDefaultPosition(position);
    }


    /**
     * Receives the duration, the neighbour flags, periodic positions and playback errors; each
     * call is made only while a listener is set.
     */
    public interface UpdateEventListener {
        void maxProgress(long playerDuration);

        void checkPositionTrack(boolean hasPrev, boolean hasNext);

        void onUpdatePosition(long currentPosition, long bufferedPosition);

        void exception(ExoPlaybackException error);
    }

}
