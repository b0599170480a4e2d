/*
 * Base RxJava subscriber that turns a failed request into one of two callbacks: onErrorServer for
 * an HTTP 502, and onErrorMessage with text for everything else. Subclasses supply onNext and both
 * callbacks, and onCompleted does nothing unless it is overridden.
 */
package com.nortadex.widgets;

import com.nortadex.network.response.ErrorResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class CustomSubscriber<T> extends Subscriber<T> {


    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        // Dispatch uses the exact simple class name, so a subclass with a name of its own lands in
        // the default case even when its parent is listed.
        switch (throwable.getClass().getSimpleName()) {
            case "HttpException":

                if (((HttpException) throwable).code() == HttpURLConnection.HTTP_BAD_GATEWAY) {
                    onErrorServer();


                } else if (((HttpException) throwable).code() == HttpURLConnection.HTTP_NOT_FOUND) {
                    // If reading the 404 body fails, onErrorMessage receives null; a body that is
                    // not an {"error": ...} object is passed on as it is.
                    String error=null;
                    try {
                        error = ((HttpException) throwable).response().errorBody().string();
                        error=new Gson().fromJson(error,ErrorResponse.class).getError();
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    }
                     onErrorMessage(error);
                } else {
                    // Any other HTTP status, such as 500, reports the exception's own message.
                    onErrorMessage(throwable.getMessage());
                }
                break;
            case "UnknownHostException":
            case "SocketTimeoutException":
            case "ConnectException":
                onErrorMessage("Отсутствует соиденение с сервером");
                break;
            default:
                // Two calls can follow here: the fixed text first, then the throwable's message
                // when it is not null.
                onErrorMessage("Неизвестная ошибка");
                if (throwable.getMessage() != null) {
                    onErrorMessage(throwable.getMessage());
                }
        }
    }

    public abstract void onErrorServer();

    public abstract void onErrorMessage(String message);

}
