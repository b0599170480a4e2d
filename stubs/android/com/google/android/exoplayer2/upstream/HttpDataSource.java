// A small stand-in written for this project for ExoPlayer 2.4's HttpDataSource (types only).
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {
    interface Factory extends DataSource.Factory {
    }
}
