// A small stand-in written for this project for ExoPlayer 2.4's TrackGroupArray (type only).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
