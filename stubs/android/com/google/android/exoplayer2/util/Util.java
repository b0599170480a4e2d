// A small stand-in written for this project for ExoPlayer 2.4's Util.inferContentType.
package com.google.android.exoplayer2.util;

import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.util.Locale;

public final class Util {
    public static int inferContentType(Uri uri) {
        String path = uri.getPath().toLowerCase(Locale.US);
        if (path.endsWith(".mpd"))
            return C.TYPE_DASH;
        if (path.endsWith(".m3u8"))
            return C.TYPE_HLS;
        if (path.matches(".*\\.isml?(/manifest.*)?"))
            return C.TYPE_SS;
        return C.TYPE_OTHER;
    }
}
