/*
 * Keeps the favorite state of one item in an RxCupboard database of Playlist rows. Both methods
 * read every stored Playlist on the io scheduler, collect them into one list, handle that list on
 * the main thread and match rows by id. isFavorite reports a match to the view, while add toggles
 * the row by deleting or storing it.
 */
package com.nortadex.screen.info.presenter;

import com.nortadex.base.MvpBasePresenter;
import com.nortadex.data.db.models.Playlist;
import com.nortadex.screen.info.FullInfoView;

import java.util.List;

import javax.inject.Inject;

import nl.nl2312.rxcupboard.RxDatabase;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FullInfoPresenter extends MvpBasePresenter<FullInfoView> {

    @Inject
    RxDatabase database;

    public void isFavorite(Playlist item) {
        database.query(database.buildQuery(Playlist.class))
                .subscribeOn(Schedulers.io())
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (List<Playlist> playlists) -> {
                            // Linear scan over all rows; the first row with the same id ends the
                            // check.
                            for (Playlist playlist : playlists)
                                if (playlist.getId() == item.getId()) {
                                    item.setIsLikes(0);
                                    getView().isFavorite(true);
                                    return;
                                }
                            item.setIsLikes(1);
                            getView().isFavorite(false);
                        });
    }

    public void add(Playlist item) {
        database.query(database.buildQuery(Playlist.class))
                .subscribeOn(Schedulers.io())
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (List<Playlist> playlists) -> {
                            // A match deletes the passed item, otherwise it is stored, so two
                            // calls in a row leave the table as it was.
                            for (Playlist playlist : playlists)
                                if (playlist.getId() == item.getId()) {
                                    database.delete(item);
                                    return;
                                }
                            database.put(item);
                        });
    }
}
