// A small stand-in written for this project for MultiThreadDownload's DownloadException.
package com.aspsine.multithreaddownload;

public class DownloadException extends Exception {
    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
