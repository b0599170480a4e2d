/*
 * Fills the dependencies of a MainPresenter from three providers. The database, config and API go
 * through the base presenter's injector, and config is then set again on MainPresenter's own
 * field. The providers are kept and queried at each injectMembers call, so one injector can serve
 * many presenters.
 */
package com.nortadex.screen.lists.main;

import com.nortadex.data.UserConfig;
import com.nortadex.network.api.MainApi;
import com.nortadex.screen.lists.BaseListPresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.nl2312.rxcupboard.RxDatabase;

public final class MainPresenter_MembersInjector
        implements MembersInjector<MainPresenter> {
    private final Provider<RxDatabase> databaseProvider;
    private final Provider<UserConfig> configProvider;
    private final Provider<MainApi> apiProvider;

    public MainPresenter_MembersInjector(Provider<RxDatabase> databaseProvider,
                                         Provider<UserConfig> configProvider, Provider<MainApi> apiProvider) {
        // A Java assert runs only when assertions are enabled; otherwise a null provider passes
        // here and fails later at get().
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<MainPresenter> create(Provider<RxDatabase> databaseProvider,
                                                        Provider<UserConfig> configProvider,
                                                        Provider<MainApi> apiProvider) {
        return new MainPresenter_MembersInjector(databaseProvider, configProvider, apiProvider);
    }

    @Override
    public void injectMembers(MainPresenter instance) {
        // A null presenter fails at once, before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseListPresenter_MembersInjector.injectDatabase(instance, databaseProvider);
        BaseListPresenter_MembersInjector.injectConfig(instance, configProvider);
        BaseListPresenter_MembersInjector.injectApi(instance, apiProvider);
        // configProvider.get() is called a second time here, and whether both fields get the same
        // instance depends on the provider's scope.
        instance.config = configProvider.get();
    }
}
