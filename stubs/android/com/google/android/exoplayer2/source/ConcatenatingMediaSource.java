// A small stand-in written for this project for ExoPlayer 2.4's ConcatenatingMediaSource.
package com.google.android.exoplayer2.source;

import java.util.List;

public final class ConcatenatingMediaSource implements MediaSource {
    private final MediaSource[] mediaSources;

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources;
    }

    @Override
    public void addWindows(List<ExtractorMediaSource> windows) {
        for (MediaSource source : mediaSources)
            source.addWindows(windows);
    }
}
