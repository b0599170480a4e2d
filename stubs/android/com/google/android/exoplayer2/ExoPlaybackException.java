// A small stand-in written for this project for ExoPlayer 2.4's ExoPlaybackException (source errors).
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {
    ExoPlaybackException(IOException cause) {
        super(cause);
    }
}
