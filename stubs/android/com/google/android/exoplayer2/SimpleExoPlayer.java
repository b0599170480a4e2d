// A small stand-in written for this project for ExoPlayer 2.4's SimpleExoPlayer: windows, position and states, no decoding.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimpleExoPlayer implements ExoPlayer {
    public interface VideoListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onRenderedFirstFrame();
    }

    private static final long TICK_MS = 200;
    /**
     * Listeners always run on the main thread here, whereas ExoPlayer calls them on the looper of
     * the thread that built the player.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private final Runnable tick = this::tick;
    private Timeline timeline = new Timeline(new long[0]);
    private IOException[] errors;
    private int window, state = STATE_IDLE, prepares;
    private long position, tickTime;
    private boolean playWhenReady;

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setVideoListener(VideoListener listener) {
        // Nothing is decoded, so no video size or frame is reported.
    }

    /**
     * The view is ignored; ExoPlayer would render video onto its surface.
     */
    public void setVideoSurfaceView(SurfaceView surfaceView) {
    }

    /** Windows are known at once; their durations are read on a background thread and posted back. */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        final List<ExtractorMediaSource> windows = new ArrayList<>();
        mediaSource.addWindows(windows);
        if (resetPosition) {
            window = 0;
            position = 0;
        }
        final int id = ++prepares;
        long[] unset = new long[windows.size()];
        Arrays.fill(unset, C.TIME_UNSET);
        // The timeline is replaced even when resetState is false, whereas ExoPlayer keeps the old
        // timeline and manifest in that case.
        setTimeline(new Timeline(unset));
        setState(STATE_BUFFERING);
        new Thread(() -> {
            long[] durations = unset.clone();
            IOException[] failures = new IOException[durations.length];
            for (int i = 0; i < durations.length; i++) {
                try {
                    durations[i] = windows.get(i).readDurationMs();
                } catch (IOException e) {
                    failures[i] = e;
                }
            }
            handler.post(() -> {
                if (id != prepares)
                    return;
                errors = failures;
                setTimeline(new Timeline(durations));
                enterWindow(true);
            });
        }).start();
    }

    public void stop() {
        sync();
        prepares++;
        handler.removeCallbacks(tick);
        setState(STATE_IDLE);
    }

    public void release() {
        stop();
        listeners.clear();
    }

    public void setPlayWhenReady(boolean play) {
        if (play == playWhenReady)
            return;
        sync();
        playWhenReady = play;
        for (EventListener listener : listeners)
            listener.onPlayerStateChanged(play, state);
        schedule();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    public void seekToDefaultPosition(int windowIndex) {
        seekTo(windowIndex, 0);
    }

    /**
     * Unlike ExoPlayer, which throws IllegalSeekPositionException for a window index past the
     * timeline, this stub accepts any index.
     */
    public void seekTo(int windowIndex, long positionMs) {
        boolean changed = windowIndex != window;
        window = windowIndex;
        long duration = getDuration();
        position = Math.max(0, duration == C.TIME_UNSET ? positionMs : Math.min(positionMs, duration));
        for (EventListener listener : listeners)
            listener.onPositionDiscontinuity();
        if (state == STATE_READY || state == STATE_ENDED)
            enterWindow(changed);
    }

    public Timeline getCurrentTimeline() {
        return timeline;
    }

    public int getCurrentWindowIndex() {
        return window;
    }

    public long getDuration() {
        return window < timeline.durations.length ? timeline.durations[window] : C.TIME_UNSET;
    }

    public long getCurrentPosition() {
        sync();
        return position;
    }

    /** A window whose media answered counts as loaded to its end. */
    public long getBufferedPosition() {
        long duration = getDuration();
        return duration == C.TIME_UNSET ? getCurrentPosition() : duration;
    }

    private void enterWindow(boolean newTracks) {
        handler.removeCallbacks(tick);
        if (errors[window] != null) {
            setState(STATE_IDLE);
            for (EventListener listener : listeners)
                listener.onPlayerError(new ExoPlaybackException(errors[window]));
            return;
        }
        position = Math.min(position, getDuration());
        if (newTracks)
            for (EventListener listener : listeners)
                listener.onTracksChanged(new TrackGroupArray(), new TrackSelectionArray());
        setState(STATE_READY);
        schedule();
    }

    private void schedule() {
        handler.removeCallbacks(tick);
        tickTime = SystemClock.uptimeMillis();
        if (playWhenReady && state == STATE_READY)
            handler.postDelayed(tick, TICK_MS);
    }

    /**
     * Position follows the uptime clock while playing and ready, not decoded media.
     */
    private void sync() {
        long now = SystemClock.uptimeMillis();
        long duration = getDuration();
        if (playWhenReady && state == STATE_READY && duration != C.TIME_UNSET)
            position = Math.min(position + now - tickTime, duration);
        tickTime = now;
    }

    private void tick() {
        sync();
        if (position < getDuration()) {
            handler.postDelayed(tick, TICK_MS);
        } else if (window + 1 < timeline.getWindowCount()) {
            window++;
            position = 0;
            for (EventListener listener : listeners)
                listener.onPositionDiscontinuity();
            enterWindow(true);
        } else {
            setState(STATE_ENDED);
        }
    }

    private void setTimeline(Timeline newTimeline) {
        timeline = newTimeline;
        for (EventListener listener : listeners)
            listener.onTimelineChanged(newTimeline, null);
    }

    private void setState(int newState) {
        if (newState == state)
            return;
        state = newState;
        for (EventListener listener : listeners)
            listener.onPlayerStateChanged(playWhenReady, newState);
    }
}
