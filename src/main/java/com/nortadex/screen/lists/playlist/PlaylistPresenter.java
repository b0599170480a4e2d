package com.nortadex.screen.lists.playlist;

import com.nortadex.data.db.models.Playlist;
import com.nortadex.models.Main;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.util.List;

import javax.inject.Inject;

import nl.nl2312.rxcupboard.RxDatabase;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PlaylistPresenter extends MvpBasePresenter<PlaylistView> {
    @Inject
    RxDatabase database;

    // Unchecked: returns the same list typed by the element of src
    public <T> List<T> convert(List list, T src) {
        return list;
    }

    /**
     * Loads the whole playlist table on a new thread and delivers it on the main thread, if the
     * screen is still there; a failed query is only printed.
     */
    public void loadDB() {
        database.query(database.buildQuery(Playlist.class))
                .subscribeOn(Schedulers.newThread())
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Playlist>>() {
                    @Override
                    public void call(List<Playlist> list) {
                        // The elements stay Playlist objects. Reading them as Main works only if
                        // Playlist is a Main subtype. The new Main() only fixes the type.
                        if (isViewAttached())
                            getView().listDatabase(convert(list, new Main()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
