/*
 * Runs a login request and reports the outcome to an IdentificationView. auth shows progress,
 * subscribes to AuthApi on the io scheduler and observes on the Android main thread, so every view
 * callback runs on the UI thread. api and config are field-injected after construction, and auth
 * depends on both. When the status is "ok", the token is stored as the session in UserConfig and
 * saved before view.success is called.
 */
package com.nortadex.screen.identification;

import com.nortadex.data.UserConfig;
import com.nortadex.network.api.AuthApi;
import com.nortadex.network.response.AuthResponse;

import java.net.UnknownHostException;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IdentificationPresenter {

    @Inject
    AuthApi api;

    @Inject
    UserConfig config;

    /**
     * Set only by the constructor. All results of auth are reported to this view.
     */
    IdentificationView view;

    public IdentificationPresenter(IdentificationView view) {
        this.view = view;
    }

    public void auth(String login, String pass) {
        view.show();
        api.auth(login, pass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AuthResponse>() {
                    @Override
                    public void onCompleted() {
                        view.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A host-lookup failure gets a fixed message. Other errors show their
                        // message, or toString() when the message is null, so error never receives
                        // null from this branch.
                        if (e instanceof UnknownHostException) {
                            view.error("Нет соединения с сервером");
                        } else if (e.getMessage() != null) {
                            view.error(e.getMessage());
                        } else {
                            view.error(e.toString());
                        }
                        view.dismiss();
                    }

                    @Override
                    public void onNext(AuthResponse authResponse) {
                        view.dismiss();
                        // Only the exact status "ok" counts as success. Any other status shows the
                        // response's error text, or a fixed fallback text when that is null.
                        if (authResponse.getStatus().equals("ok")) {
                            // The session is persisted before success(). In PageFragment,
                            // success() starts MainActivity and finishes the host activity.
                            config.setSession(authResponse.getToken());
                            config.save();
                            view.success();
                        } else {
                            if(authResponse.getError() != null) {
                                view.error(authResponse.getError());
                            } else {
                                view.error("Ошибка");
                            }
                        }
                    }
                });
    }
}
