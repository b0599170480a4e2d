// A small stand-in written for this project for ExoPlayer 2.4's DefaultRenderersFactory (nothing is rendered).
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
