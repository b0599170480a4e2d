// A small stand-in written for this project for ExoPlayer 2.4's PlaybackParameters (type only).
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
