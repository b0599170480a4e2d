// A small stand-in written for this project for ExoPlayer 2.4's MediaSource: lists the media it plays, one per window.
package com.google.android.exoplayer2.source;

import java.util.List;

public interface MediaSource {
    void addWindows(List<ExtractorMediaSource> windows);
}
