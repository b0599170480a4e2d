/*
 * Loads a playlist from MainApi for a given id and reports the outcome to a ListVideoView.
 * getSeries shows the loading dialog first. A zero id ends in error without any request, and every
 * callback path that follows dismisses the dialog. The injected UserConfig answers
 * getRecentlyView.
 */
package com.nortadex.screen.video.list;

import android.util.Log;

import com.nortadex.base.MvpBasePresenter;
import com.nortadex.data.UserConfig;
import com.nortadex.network.api.MainApi;
import com.nortadex.network.response.ResponseSeries;
import com.nortadex.widgets.CustomSubscriber;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListVideoPresenter extends MvpBasePresenter<ListVideoView> {

    @Inject
    MainApi api;

    @Inject
    UserConfig config;

    public ListVideoPresenter() {
    }

    public void getSeries(long id) {
        Log.d("OkHttp", "id: " + id);
        getView().showDialog();
        // With id 0 the view gets error("") and no request is made. This path does not call
        // dismiss after showDialog.
        if (id == 0){
            getView().error("");
            return;
        }
        // The id is sent as text in a multipart/form-data body. The request runs on the io
        // scheduler and its callbacks run on the main thread. The subscription is added to
        // compositeSubscription, which the base presenter holds.
        compositeSubscription.add(api.getPlaylist(RequestBody.create(MediaType.parse("multipart/form-data"),
                String.valueOf(id)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<ResponseSeries>() {
                    @Override
                    public void onErrorMessage(String message) {
                        Log.d("LOGS", "onErrorMessage api: " + message);
                        getView().showMessage(message);
                        getView().error(message);
                        getView().dismiss();
                    }

                    @Override
                    public void onErrorServer() {
                        getView().errorServer();
                        getView().error("");
                        getView().dismiss();
                    }

                    @Override
                    public void onNext(ResponseSeries responseSeries) {
                        // A null response skips success but still dismisses the dialog.
                        if (responseSeries != null) {
                            getView().success(responseSeries);
                        }
                        getView().dismiss();
                    }


                }));
    }

    /**
     * Delegates to UserConfig.getSeriesEnd for the same id.
     */
    public int getRecentlyView(long id){
        return config.getSeriesEnd(id);
    }
}
