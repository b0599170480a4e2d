/*
 * Sets SchedulePresenter's injected api field from a provider; create is a static factory over the
 * constructor.
 */
package com.nortadex.ui.schedule;

import com.nortadex.network.api.MainApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SchedulePresenter_MembersInjector implements MembersInjector<SchedulePresenter> {
    private final Provider<MainApi> apiProvider;

    public SchedulePresenter_MembersInjector(Provider<MainApi> apiProvider) {
        // The assert checks only when assertions are enabled.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<SchedulePresenter> create(Provider<MainApi> apiProvider) {
        return new SchedulePresenter_MembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(SchedulePresenter instance) {
        if (instance == null) {
            // A null instance is rejected with NullPointerException.
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each injection calls the provider again, so whether presenters share one api depends
            // on the provider.
            instance.api = apiProvider.get();
        }
    }
}
