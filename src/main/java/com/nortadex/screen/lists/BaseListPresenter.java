/*
 * Shared state and helpers for list presenters: injected database, user config and API, page and
 * position counters, the first batch read from the database, and a cached playlist. getPlaylist
 * fills the cache asynchronously, and syncPlaylist then marks loaded items whose id matches a
 * cached entry as liked and writes them back. Subclasses supply loadItem and loadDB.
 */
package com.nortadex.screen.lists;

import com.nortadex.base.MvpBasePresenter;
import com.nortadex.data.UserConfig;
import com.nortadex.data.db.models.Playlist;
import com.nortadex.models.Main;
import com.nortadex.network.api.MainApi;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import nl.nl2312.rxcupboard.RxDatabase;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class BaseListPresenter<V extends BaseListView> extends MvpBasePresenter<V> {

    public int page = 1;
    public long position = 1;
    public List<Main> firstDB = new ArrayList<>();
    @Inject
    RxDatabase database;
    @Inject
    UserConfig config;
    @Inject
    MainApi api;
    public List<Playlist> playlist = new ArrayList<>();


    public abstract void loadItem();

    public abstract void loadDB();

    public String getSession() {
        return config.getSession();
    }

    public MainApi getApi() {
        return api;
    }

    public RxDatabase getDatabase() {
        return database;
    }

    /**
     * Returns the same list under an unchecked cast; no element is converted, so the caller must
     * already hold elements of T.
     */
    public <T> List<T> convert(List list, T t) {
        return list;
    }

    public void deleteAndAddPlaylist(Playlist playlist) {
        // isLikes of 1 stores the playlist in the database; any other value removes it.
        if (playlist.isLikes()==1) {
            getDatabase().put(playlist);
        } else {
            getDatabase().delete(playlist);
        }
    }

    public void getPlaylist() {
        getDatabase().query(getDatabase().buildQuery(Playlist.class))
                .subscribeOn(Schedulers.newThread())
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Playlist>>() {
                    @Override
                    public void call(List<Playlist> list) {
                        // The cache is replaced only when the query finishes; until then
                        // syncPlaylist works on the previous list, empty at first.
                        BaseListPresenter.this.playlist = list;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public List<Main> syncPlaylist(List<Main> list){
        // For each cached entry only the first item with the same id is marked and saved; the item
        // becomes a Playlist by parsing its toString output as JSON.
        for(int i = 0; i < playlist.size();i++){
            for(int j = 0; j < list.size(); j++){
                if(list.get(j).getId() == playlist.get(i).getId()){
                    list.get(j).setIsLikes(1);
                    deleteAndAddPlaylist(new Gson().fromJson(list.get(j).toString(),Playlist.class));
                    break;
                }
            }
        }
        return list;
    }

}
