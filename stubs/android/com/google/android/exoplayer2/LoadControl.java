// A small stand-in written for this project for ExoPlayer 2.4's LoadControl (the stand-in player loads no media, so it asks nothing).
package com.google.android.exoplayer2;

public interface LoadControl {
}
