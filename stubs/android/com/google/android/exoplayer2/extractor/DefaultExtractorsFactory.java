// A small stand-in written for this project for ExoPlayer 2.4's DefaultExtractorsFactory (type only).
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
