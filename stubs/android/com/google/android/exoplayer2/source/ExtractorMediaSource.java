// A small stand-in written for this project for ExoPlayer 2.4's ExtractorMediaSource: one MP4 whose duration it reads.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public final class ExtractorMediaSource implements MediaSource {
    public interface EventListener {
    }

    private static final int MOOV = 0x6d6f6f76;
    private static final int MVHD = 0x6d766864;
    private final Uri uri;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, DefaultExtractorsFactory extractorsFactory,
            Handler eventHandler, EventListener eventListener, String customCacheKey) {
        this.uri = uri;
    }

    @Override
    public void addWindows(List<ExtractorMediaSource> windows) {
        windows.add(this);
    }

    /** Blocks while it reads the duration in ms from the 'mvhd' box of the MP4 file (path, file:// or http(s)). */
    public long readDurationMs() throws IOException {
        String scheme = uri.getScheme();
        InputStream stream = "http".equals(scheme) || "https".equals(scheme)
                ? new URL(uri.toString()).openConnection().getInputStream() : new FileInputStream(uri.getPath());
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(stream))) {
            while (true) {
                long size = in.readInt() & 0xffffffffL;
                int type = in.readInt();
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                }
                if (type == MVHD) {
                    int version = in.readInt() >>> 24;
                    // Creation and modification times come first.
                    in.readLong();
                    if (version == 1)
                        in.readLong();
                    long timescale = in.readInt() & 0xffffffffL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    return duration * 1000 / timescale;
                }
                // The boxes inside 'moov' follow its header; any other box is passed over.
                long left = type == MOOV ? 0 : size - header;
                while (left > 0) {
                    long skipped = in.skip(left);
                    if (skipped <= 0) {
                        if (in.read() < 0)
                            throw new EOFException();
                        skipped = 1;
                    }
                    left -= skipped;
                }
            }
        }
    }
}
