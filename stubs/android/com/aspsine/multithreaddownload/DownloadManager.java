// A small stand-in written for this project for MultiThreadDownload's DownloadManager: one HTTP download per tag on a
// background pool, resumable with a Range request; callbacks are delivered on the main looper.
package com.aspsine.multithreaddownload;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    private static final int RUN = 0, PAUSE = 1, CANCEL = 2;
    private static DownloadManager instance;
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "download");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void download(DownloadRequest request, String tag, CallBack callBack) {
        Task task = new Task(request, callBack, tag);
        tasks.put(tag, task);
        task.start(false);
    }

    public void pauseOrStart(String tag) {
        Task task = tasks.get(tag);
        if (task != null) {
            task.toggle();
        }
    }

    public void cancelAndDelete(String tag) {
        Task task = tasks.remove(tag);
        if (task != null) {
            task.stop(CANCEL);
        }
    }

    public void cancelAll() {
        for (String tag : tasks.keySet()) {
            cancelAndDelete(tag);
        }
    }

    public void pauseAll() {
        for (Task task : tasks.values()) {
            task.stop(PAUSE);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private class Task implements Runnable {
        private final DownloadRequest request;
        private final CallBack callBack;
        private final String tag;
        private final File file;
        private int command;
        private boolean running;
        private boolean resume;

        Task(DownloadRequest request, CallBack callBack, String tag) {
            this.request = request;
            this.callBack = callBack;
            this.tag = tag;
            file = new File(request.folder, request.title);
        }

        synchronized void start(boolean resume) {
            command = RUN;
            if (!running) {
                running = true;
                this.resume = resume;
                post(callBack::onStarted);
                executor.execute(this);
            }
        }

        synchronized void toggle() {
            if (running && command == RUN) {
                command = PAUSE;
            } else {
                start(true);
            }
        }

        synchronized void stop(int command) {
            if (running) {
                this.command = command;
            } else if (command == CANCEL) {
                file.delete();
                post(callBack::onDownloadCanceled);
            }
        }

        // Ends the run unless it is still wanted, reporting how it ended.
        private synchronized boolean keepGoing(boolean done, DownloadException error) {
            if (!running) {
                return false;
            }
            if (command == RUN && !done && error == null) {
                return true;
            }
            running = false;
            if (command == CANCEL) {
                file.delete();
                post(callBack::onDownloadCanceled);
            } else if (done) {
                tasks.remove(tag, this);
                post(callBack::onCompleted);
            } else if (command == PAUSE) {
                post(callBack::onDownloadPaused);
            } else {
                post(() -> callBack.onFailed(error));
            }
            return false;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                post(callBack::onConnecting);
                long finished = resume ? file.length() : 0;
                // The whole file is fetched over one connection in one thread, unlike
                // MultiThreadDownload, which, as its name says, splits a download across several
                // threads.
                conn = (HttpURLConnection) new URL(request.uri).openConnection();
                if (finished > 0) {
                    conn.setRequestProperty("Range", "bytes=" + finished + "-");
                }
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code + " for " + request.uri);
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    finished = 0;
                }
                long length = conn.getContentLengthLong();
                long total = length < 0 ? -1 : finished + length;
                boolean range = code == HttpURLConnection.HTTP_PARTIAL
                        || "bytes".equals(conn.getHeaderField("Accept-Ranges"));
                post(() -> callBack.onConnected(total, range));
                request.folder.mkdirs();
                try (InputStream in = conn.getInputStream();
                     OutputStream out = new FileOutputStream(file, finished > 0)) {
                    byte[] buffer = new byte[8192];
                    int percent = -1;
                    boolean done = false;
                    while (keepGoing(done, null)) {
                        int n = in.read(buffer);
                        if (n < 0) {
                            done = true;
                            continue;
                        }
                        out.write(buffer, 0, n);
                        finished += n;
                        int progress = total > 0 ? (int) (finished * 100 / total) : 0;
                        if (progress != percent || total <= 0) {
                            percent = progress;
                            long now = finished;
                            post(() -> callBack.onProgress(now, total, progress));
                        }
                    }
                }
            } catch (IOException e) {
                keepGoing(false, new DownloadException(e.toString(), e));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
