/*
 * Fills a FavoritesPresenter's database, config and api fields by delegating to the static helpers
 * of the base presenter's injector, where those fields are declared. create builds the injector
 * from three providers, and the constructor's asserts check them for null only when assertions are
 * enabled. injectMembers rejects a null presenter and then sets the three fields in order, each
 * from a fresh provider call.
 */
package com.nortadex.screen.lists.favorites;

import com.nortadex.data.UserConfig;
import com.nortadex.network.api.MainApi;
import com.nortadex.screen.lists.BaseListPresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.nl2312.rxcupboard.RxDatabase;

public final class FavoritesPresenter_MembersInjector
    implements MembersInjector<FavoritesPresenter> {
  private final Provider<RxDatabase> databaseProvider;

  private final Provider<UserConfig> configProvider;

  private final Provider<MainApi> apiProvider;

  public FavoritesPresenter_MembersInjector(
      Provider<RxDatabase> databaseProvider,
      Provider<UserConfig> configProvider,
      Provider<MainApi> apiProvider) {
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(FavoritesPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseListPresenter_MembersInjector.injectDatabase(instance, databaseProvider);
    BaseListPresenter_MembersInjector.injectConfig(instance, configProvider);
    BaseListPresenter_MembersInjector.injectApi(instance, apiProvider);
  }

  public static MembersInjector<FavoritesPresenter> create(
      Provider<RxDatabase> databaseProvider,
      Provider<UserConfig> configProvider,
      Provider<MainApi> apiProvider) {
    return new FavoritesPresenter_MembersInjector(databaseProvider, configProvider, apiProvider);
  }
}
