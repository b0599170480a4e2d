/*
 * Loads the schedule and an entry's details through MainApi, with the requests subscribed on the
 * io scheduler and results delivered to ScheduleView on the main thread. Each request is added to
 * compositeSubscription from the base presenter. init has to run before openAnime, because
 * openAnime writes to the map that init creates.
 */
package com.nortadex.ui.schedule;

import com.nortadex.base.MvpBasePresenter;
import com.nortadex.models.Main;
import com.nortadex.models.Schedule;
import com.nortadex.network.api.MainApi;
import com.nortadex.network.response.LastListResponse;
import com.nortadex.widgets.CustomSubscriber;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchedulePresenter extends MvpBasePresenter<ScheduleView> {
    @Inject
    MainApi api;
    /**
     * Details keyed by schedule id, filled in as entries are opened.
     */
    private HashMap<Long, Main> map;

    public void init() {
        map = new HashMap<>();
        // Errors reach the CustomSubscriber hooks: a message string goes to showMessage and a
        // server failure goes to errorServer.
        compositeSubscription.add(api.getSchedule()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CustomSubscriber<List<Schedule>>() {
                    @Override
                    public void onErrorMessage(String message) {
                        getView().showMessage(message);
                    }

                    @Override
                    public void onErrorServer() {
                        getView().errorServer();
                    }

                    @Override
                    public void onNext(List<Schedule> response) {
                        getView().showShedule(response);
                    }
                }));
    }

    /**
     * Requests details for the tapped entry's id.
     */
    public void openAnime(Schedule anime) {
        compositeSubscription.add(api.info(anime.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CustomSubscriber<LastListResponse>() {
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
                        // Only the first item of the response data is used; an empty list makes
                        // get(0) throw.
                        map.put(anime.getId(), response.getData().get(0));
                        getView().openAnime(response.getData().get(0));
                    }
                }));
    }
}
