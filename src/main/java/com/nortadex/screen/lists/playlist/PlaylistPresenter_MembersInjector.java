/*
 * Sets the database field of a PlaylistPresenter from a provider queried on each injection. A null
 * presenter throws NullPointerException, and the provider null check is an assert that runs only
 * when assertions are enabled.
 */
package com.nortadex.screen.lists.playlist;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.nl2312.rxcupboard.RxDatabase;

public final class PlaylistPresenter_MembersInjector
        implements MembersInjector<PlaylistPresenter> {
    private final Provider<RxDatabase> databaseProvider;

    public PlaylistPresenter_MembersInjector(Provider<RxDatabase> databaseProvider) {
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }

    public static MembersInjector<PlaylistPresenter> create(Provider<RxDatabase> databaseProvider) {
        return new PlaylistPresenter_MembersInjector(databaseProvider);
    }

    @Override
    public void injectMembers(PlaylistPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.database = databaseProvider.get();
    }
}
