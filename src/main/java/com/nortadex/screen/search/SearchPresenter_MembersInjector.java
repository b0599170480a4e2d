/*
 * Dagger members injector for SearchPresenter. It holds one Provider per injected field. On
 * injectMembers it asks each provider for a value and writes it straight into the presenter's
 * package-private fields, which is why it sits in the same package.
 */
package com.nortadex.screen.search;

import com.nortadex.data.UserConfig;
import com.nortadex.network.api.MainApi;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.nl2312.rxcupboard.RxDatabase;

public final class SearchPresenter_MembersInjector implements MembersInjector<SearchPresenter> {
    private final Provider<MainApi> apiProvider;
    private final Provider<UserConfig> configProvider;
    private final Provider<RxDatabase> databaseProvider;

    public SearchPresenter_MembersInjector(Provider<MainApi> apiProvider,
                                           Provider<UserConfig> configProvider, Provider<RxDatabase> databaseProvider) {
        // These null checks run only when assertions are enabled.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }

    public static MembersInjector<SearchPresenter> create(Provider<MainApi> apiProvider,
                                                          Provider<UserConfig> configProvider,
                                                          Provider<RxDatabase> databaseProvider) {
        return new SearchPresenter_MembersInjector(apiProvider, configProvider, databaseProvider);
    }

    @Override
    public void injectMembers(SearchPresenter instance) {
        // A null target is rejected before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the providers anew and overwrites whatever the fields held; whether
        // values are shared depends on the providers' scoping.
        instance.api = apiProvider.get();
        instance.config = configProvider.get();
        instance.database = databaseProvider.get();
    }
}
