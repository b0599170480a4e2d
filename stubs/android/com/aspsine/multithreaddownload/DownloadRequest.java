// A small stand-in written for this project for MultiThreadDownload's DownloadRequest: what to fetch and where to keep it.
package com.aspsine.multithreaddownload;

import java.io.File;

/**
 * Unlike the library's request, this stub keeps no description or scannable flag and has no public
 * getters.
 */
public class DownloadRequest {
    final String title;
    final String uri;
    final File folder;

    private DownloadRequest(Builder builder) {
        title = builder.title;
        uri = builder.uri;
        folder = builder.folder;
    }

    public static class Builder {
        private String title;
        private String uri;
        private File folder;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder setFolder(File folder) {
            this.folder = folder;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
