/*
 * Generated Dagger injector that fills FullInfoPresenter.database from a provider.
 */
package com.nortadex.screen.info.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.nl2312.rxcupboard.RxDatabase;

public final class FullInfoPresenter_MembersInjector implements MembersInjector<FullInfoPresenter> {
    private final Provider<RxDatabase> databaseProvider;

    public FullInfoPresenter_MembersInjector(Provider<RxDatabase> databaseProvider) {
        // The assert only fires when JVM assertions are enabled; otherwise a null provider fails
        // later, in injectMembers.
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }

    public static MembersInjector<FullInfoPresenter> create(Provider<RxDatabase> databaseProvider) {
        return new FullInfoPresenter_MembersInjector(databaseProvider);
    }

    @Override
    public void injectMembers(FullInfoPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked on each injection, so the scope of its binding decides whether
        // presenters share one database.
        instance.database = databaseProvider.get();
    }
}
