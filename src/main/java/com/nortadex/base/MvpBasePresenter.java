/*
 * Mosby presenter base that ties RxJava subscriptions to the view's attachment.
 */
package com.nortadex.base;

import com.hannesdorfmann.mosby.mvp.MvpView;

import rx.subscriptions.CompositeSubscription;

/**
 * Subscriptions added to compositeSubscription end when the view detaches.
 */
public class MvpBasePresenter<V extends MvpView> extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<V> {

    protected CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // clear() unsubscribes all but leaves the composite usable for the next attach, unlike
        // unsubscribe().
        compositeSubscription.clear();
    }
}
