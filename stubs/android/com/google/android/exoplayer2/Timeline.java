// A small stand-in written for this project for ExoPlayer 2.4's Timeline: one window per media, with its duration.
package com.google.android.exoplayer2;

public final class Timeline {
    final long[] durations;

    Timeline(long[] durations) {
        this.durations = durations;
    }

    public int getWindowCount() {
        return durations.length;
    }
}
