// A small stand-in written for this project for ExoPlayer 2.4's DataSource (types only).
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
