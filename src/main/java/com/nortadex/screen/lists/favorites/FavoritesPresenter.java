/*
 * Loads favourites for the list screen from two sources. loadDB refreshes the playlist cache, then
 * reads stored Favorit rows ordered by position, hands them to the view and clears the Favorit
 * table. loadItem fetches the user's favourites from the API with the session, marks liked items
 * through syncPlaylist and hands them to the view.
 */
package com.nortadex.screen.lists.favorites;

import com.nortadex.data.db.models.Favorit;
import com.nortadex.data.db.models.Playlist;
import com.nortadex.models.Main;
import com.nortadex.network.response.LastListResponse;
import com.nortadex.screen.lists.BaseListPresenter;
import com.nortadex.screen.lists.BaseListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FavoritesPresenter extends BaseListPresenter<BaseListView> {



    @Override
    public void loadItem() {
        // Added to compositeSubscription, so nothing reaches a screen that has been left.
        compositeSubscription.add(getApi().getFavorites(getSession()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LastListResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The stored favourites stay; the progress row stops and the error is shown.
                getView().listItem(new ArrayList<Main>(), page);
                getView().errorServer();
            }

            @Override
            public void onNext(LastListResponse response) {
                // Marking relies on getPlaylist from loadDB having finished; before that the cache
                // may still be empty and no item is marked.
                getView().listItem(syncPlaylist(response.getData()), page);
            }
        }));
    }

    @Override
    public void loadDB() {
        getPlaylist();

        compositeSubscription.add(getDatabase().query(getDatabase().buildQuery(Favorit.class).orderBy("position ASC")).subscribeOn(Schedulers.newThread()).toList().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Favorit>>() {
            @Override
            public void call(List<Favorit> list) {
                List<Main> result = convert(list, new Main());
                // An empty read keeps the previous firstDB instead of clearing it.
                if (result.size() > 0) {
                    firstDB = result;
                }
                getView().listDatabase(result, page);
                // The rows are deleted only after they reach the view, so a later loadDB reads
                // only rows saved since then.
                position = 1;
                getDatabase().delete(Favorit.class);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }


    @Override
    public <T> List<T> convert(List list, T t) {
        return list;
    }

    @Override
    public void deleteAndAddPlaylist(Playlist playlist) {
        // Unlike the base version this never deletes: every item matched in syncPlaylist is saved,
        // whatever its likes flag.
        getDatabase().put(playlist);
    }


}
