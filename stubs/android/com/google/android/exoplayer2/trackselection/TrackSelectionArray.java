// A small stand-in written for this project for ExoPlayer 2.4's TrackSelectionArray (type only).
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
