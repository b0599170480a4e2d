/*
 * Loads the main title list in pages of 30. A page comes from the locally cached table when enough
 * rows exist, and the same page is then always requested from the API. loadDB must run first: it
 * fills firstDB from the database in position order and resets position to 1. save then numbers
 * and stores each network page in the order it arrives. page advances only on a successful network
 * response, so the cache and network deliveries for one step carry the same page number, and
 * selectGenre and setType change qury, the filter sent with every request.
 */
package com.nortadex.screen.lists.main;

import android.util.Log;

import com.nortadex.data.UserConfig;
import com.nortadex.models.Genres;
import com.nortadex.models.Main;
import com.nortadex.network.response.LastListResponse;
import com.nortadex.screen.lists.BaseListPresenter;
import com.nortadex.screen.lists.BaseListView;
import com.nortadex.utils.Logger;
import com.nortadex.widgets.CustomSubscriber;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Презентер главного списка тайтлов
 */

public class MainPresenter extends BaseListPresenter<BaseListView> {
    /**
     * Injected separately from the base presenter's own config; it holds the show-again flag and
     * the stored genre map.
     */
    @Inject
    UserConfig config;

    private String qury,type;
    /**
     * Maps each genre key to its display label; null until syncGenres finds a map in config or
     * gets one from the API.
     */
    private HashMap<String,String> genres;

    /**
     * Exclusive end index of the current page in firstDB; page 3 gives 90.
     */
    private int getEnd() {
        return page * 30;
    }

    private void getItemNetworck() {
        // Requests page number page with 30 items, filtered by qury, on the io scheduler, and
        // handles the result on the main thread.
        compositeSubscription.add(getApi().getListLast(page, 30, qury)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<LastListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onErrorMessage(String message) {
                        getView().showMessage(message);
                    }

                    @Override
                    public void onErrorServer() {
                        getView().errorServer();
                    }

                    @Override
                    public void onNext(LastListResponse response) {
                        Log.d("LOGS_ADD","ADD_NETWORCK");
                        List<Main> list = response.getData();
                        // The page is shown before it is stored and before page is incremented, so
                        // the view gets the number of the page just loaded.
                        getView().listItem(syncPlaylist(list),page);
                        // save continues the shared position counter, so the stored order follows
                        // the order in which pages arrive.
                        save(list);
                        page++;
                    }
                }));
    }

    /**
     * Inclusive start index paired with getEnd; page 3 gives 60, so the slice holds items 60 to
     * 89.
     */
    private int getStart() {
        return (page - 1) * 30;
    }

    public void checkVersion(String version) {
        // Each line of the fetched text is checked on its own, so a text of several lines can show
        // the message more than once.
        compositeSubscription.add(Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    URL url = new URL("http://app.update-host.example/aversion.txt");
                    final BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));
                    String str;
                    while ((str = br.readLine()) != null) {
                        subscriber.onNext(str);
                    }
                    br.close();
                } catch (IOException e) {
                    // An IOException is only printed, and the subscriber gets no further calls.
                    e.printStackTrace();
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String string) {
                        // Only the first space-separated token is compared, by exact string
                        // equality. With version "2.0", the line "2.1 beta" gives "2.1" and the
                        // message is shown, while "2.0 beta" shows nothing.
                        if (!version.equals(string.split(" ")[0]))
                            getView().showMessage("Доступно обновление приложение");
                    }
                }));
    }

    public boolean isShowAgain() {
        return config.isShowAgain();
    }

    public void setShowAgain(boolean showAgain) {
        config.setShowAgain(showAgain);
    }

    @Override
    public void loadDB() {
        getPlaylist();
        // Reads every stored Main in ascending position, which is the order save wrote them.
        getDatabase().query(getDatabase().buildQuery(Main.class).orderBy("position ASC"))
                .subscribeOn(Schedulers.io())
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List>() {
                    @Override
                    public void call(final List list) {
                        // An empty table keeps the previous firstDB.
                        if (list.size() > 0)
                            firstDB = list;
                        // Reset even when the table is empty, so the next save numbers rows from 1
                        // again.
                        position = 1;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void loadItem() {
        Logger.acra("MainPresenter -> loadItem");
        compositeSubscription.add(Observable.create(new Observable.OnSubscribe<List<Main>>() {
            @Override
            public void call(Subscriber<? super List<Main>> subscriber) {
                // Only a full page is served from the cache. With 45 cached rows, page 1 (needs
                // 30) is sliced as 0 to 29, but page 2 (needs 60) is skipped and comes only from
                // the network.
                if (firstDB.size() >= page * 30) {
                    subscriber.onNext(syncPlaylist(firstDB.subList(getStart(), getEnd())));
                }
                // Completes whether or not a cached page was sent, and onCompleted is what starts
                // the network request.
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Main>>() {
                    @Override
                    public void onCompleted() {
                        getItemNetworck();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure here is only logged, and no network request follows.
                        Logger.acra("MainPresenter -> loadItem DB " + e.getMessage());
                    }

                    @Override
                    public void onNext(List<Main> list) {
                        Logger.log("ADD_DATABASE");
                        getView().listItem(list,page);
                    }
                }));
    }

    public void save(List<Main> list) {
        Observable.from(list)
                .observeOn(Schedulers.newThread())
                .subscribe(new Action1<Main>() {
                    @Override
                    public void call(Main main) {
                        // position is read and incremented once per item on a single worker, so
                        // items get consecutive numbers in list order.
                        main.setPosition(position++);
                        getDatabase().put(main);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public void selectGenre(String genre){
        // The fixed catch-all label, or a missing genre map, clears the filter.
        if (genre.equals("Любой Жанр")||genres==null)
            qury = null;
        else {
            // Reverse lookup from label to key, where the first matching entry wins; an unmatched
            // label leaves qury at its previous value.
            for (Map.Entry m : genres.entrySet())
                if (m.getValue().equals(genre)) {
                    qury = (String) m.getKey();
                    break;
                }
        }
        // Restarts paging, so the cache slice and the request both begin at index 0.
        page=1;
        loadItem();
    }



    public void setType(String type) {
        this.type = type;
        // The type also becomes the request filter until selectGenre replaces it.
        this.qury = type;
    }
    public void syncGenres(){
        genres =config.getGenres();
        if (genres==null){
            compositeSubscription.add(getApi().getGenres()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Genres>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Failures are ignored and genres stays null, so selectGenre treats every
                        // choice as no filter until a later call succeeds.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Genres g) {
                            // Stored in config first, so later syncGenres calls find the map and
                            // skip the request.
                            config.setGenresTable(g);
                            genres =g;
                        }
                    }));
        }
    }
}
