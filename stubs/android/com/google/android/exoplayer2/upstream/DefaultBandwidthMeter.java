// A small stand-in written for this project for ExoPlayer 2.4's DefaultBandwidthMeter (type only).
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
