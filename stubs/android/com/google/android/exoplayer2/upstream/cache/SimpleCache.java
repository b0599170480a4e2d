// A small stand-in written for this project for ExoPlayer 2.4's SimpleCache (the stand-in player caches nothing).
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public final class SimpleCache {
    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor) {
    }
}
