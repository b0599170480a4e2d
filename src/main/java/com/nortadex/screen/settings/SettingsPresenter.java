/*
 * Backs the settings screen: it reads and writes UserConfig and runs a self-update. getVersion
 * reads a "version flag" line on a new thread, stores whether the flag is "rebuild", and asks the
 * view for lastVersion or startUpdate. startUpdate then calls download, which streams the file
 * into the view's getFileDir folder and reports percent progress. On completion, download either
 * installs the file or shows the reinstall warning. The fields input, path and isRebuild are
 * shared between these Rx jobs and cancelUpdate, so getVersion must run before download for
 * isRebuild to be set.
 */
package com.nortadex.screen.settings;

import android.util.Log;

import com.nortadex.base.MvpBasePresenter;
import com.nortadex.data.UserConfig;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingsPresenter extends MvpBasePresenter<SettingsView> {

    /**
     * Filled by the Dagger members injector. It stays null until the activity's component injects
     * the presenter.
     */
    @Inject
    UserConfig config;
    /**
     * Absolute path of the downloaded file. It is set on the download thread and read in
     * onCompleted on the main thread.
     */
    private String path;

    /**
     * The current download stream, kept in a field so cancelUpdate can close it from another
     * thread.
     */
    InputStream input = null;

    /**
     * True when the second token of the version line is "rebuild". It makes completion show the
     * reinstall warning instead of installing directly.
     */
    private boolean isRebuild = false;

    public void cancelUpdate() {
        // Clearing the subscriptions unsubscribes the running jobs, so their main-thread callbacks
        // no longer reach the view. The stream is then closed on a fresh thread, because the
        // dialog's cancel button calls this on the main thread.
        compositeSubscription.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void download(String url) {
        compositeSubscription.add(Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                URL url1;
                OutputStream output = null;
                try {
                    url1 = new URL(url);
                    HttpURLConnection conection = (HttpURLConnection) url1.openConnection();
                    conection.connect();

                    // download the file
                    input = new BufferedInputStream(conection.getInputStream(),
                            8192);

                    // This is -1 when the server sends no length, which the check in the loop
                    // turns into 0 percent. For example, 500000 of 2000000 bytes gives
                    // 500000*100/2000000 = 50. Multiplying before dividing keeps small ratios from
                    // truncating to 0, and long arithmetic avoids overflow on large files.
                    long total = conection.getContentLength();
                    File f = getView().getFileDir();
                    f.mkdirs();
                    File o = new File(f, "AnimeVostorg.apk");
                    path = o.getAbsolutePath();

                    output = new FileOutputStream(o);

                    byte data[] = new byte[1024];
                    long count = 0;

                    // This first value goes through the main-thread subscriber, and its
                    // updateProgress call is what opens the dialog if it is hidden.
                    subscriber.onNext("0");
                    int bytesRead;
                    while ((bytesRead = input.read(data)) != -1) {
                        count += bytesRead;
                        // publishing the progress; an unknown length shows 0
                        long progress = total > 0 ? (count * 100) / total : 0;
                        getView().updateProgress((int) progress);

                        output.write(data, 0, bytesRead);
                    }

                    // flushing output
                    output.flush();

                    // closing streams

                    output.close();
                    input.close();

                } catch (IOException e) {
                    Log.d("LOGS", "e: " + e.getMessage());
                    subscriber.onError(e);
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                // The rebuild flag from the last getVersion result picks between the warning
                // dialog and a direct install of the file at path.
                if (isRebuild) getView().showDialogWarningReinstal(path);
                else
                    getView().installUpdate(path);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A failed download only hides the progress dialog; no message is shown here.
                getView().hide();
            }

            @Override
            public void onNext(String s) {
                getView().updateProgress(Integer.parseInt(s));
            }
        }));
    }

    public void getVersion(String currentVersion) {
        // Each line read from the version endpoint is handled in onNext. For example, the line
        // "1.2 rebuild" with installed "1.1" sets isRebuild to true and calls startUpdate, while
        // "1.1 rebuild" calls lastVersion.
        compositeSubscription.add(Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                URL url = null;
                try {
                    url = new URL("http://updates.example/aversion.txt");
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(url.openStream()));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        subscriber.onNext(line);
                    }
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any IOException from the request is reported to the view as a server error.
                getView().errorServer();
            }

            @Override
            public void onNext(String s) {
                String[] arr = s.split(" ");
                isRebuild = arr[1].equals("rebuild");
                if (currentVersion.equals(arr[0])) getView().lastVersion();
                else
                    getView().startUpdate();
            }
        }));
    }

    public void init() {
        // Pushes the stored storage index to the view, which selects it in the spinner.
        getView().render(config.getStorage());
    }

    public boolean isAutoCleanCache() {
        return config.isAutoCleanCache();
    }

    boolean isUsedOldPlayer() {
        return config.isUseOldPlayer();
    }

    public void logout() {
        // The session is cleared and saved before navigation, so the identification screen starts
        // with no session stored.
        config.setSession(null);
        config.save();
        getView().goAuth();
    }

    public void setAutoCleanCache(boolean val) {
        // Like setOldPlayer, this only updates config and calls no save here, unlike setStorege
        // and logout.
        config.setAutoCleanCache(val);
    }

    public void setOldPlayer(boolean val) {
        config.setUseOldPlayer(val);
    }

    public void setStorege(int val) {
        // Saved at once on every spinner selection.
        config.setStorage(val);
        config.save();
    }


}
