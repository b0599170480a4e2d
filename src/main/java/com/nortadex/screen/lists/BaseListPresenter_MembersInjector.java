/*
 * Fills a list presenter's database, config and api fields from three providers. injectMembers
 * sets all three in that order, while each static helper sets one field so that injectors for
 * subclasses can reuse them. The constructor's non-null checks are asserts, which Java evaluates
 * only when assertions are enabled.
 */
package com.nortadex.screen.lists;

import com.nortadex.data.UserConfig;
import com.nortadex.network.api.MainApi;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.nl2312.rxcupboard.RxDatabase;

public final class BaseListPresenter_MembersInjector<V extends BaseListView>
    implements MembersInjector<BaseListPresenter<V>> {
  private final Provider<RxDatabase> databaseProvider;

  private final Provider<UserConfig> configProvider;

  private final Provider<MainApi> apiProvider;

  public BaseListPresenter_MembersInjector(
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
  public void injectMembers(BaseListPresenter<V> instance) {
    // A null presenter fails at once instead of on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks its provider anew, so whether instances are shared depends on that provider's
    // scope.
    instance.database = databaseProvider.get();
    instance.config = configProvider.get();
    instance.api = apiProvider.get();
  }

  public static <V extends BaseListView> void injectDatabase(
      BaseListPresenter<V> instance, Provider<RxDatabase> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  public static <V extends BaseListView> void injectConfig(
      BaseListPresenter<V> instance, Provider<UserConfig> configProvider) {
    instance.config = configProvider.get();
  }

  public static <V extends BaseListView> void injectApi(
      BaseListPresenter<V> instance, Provider<MainApi> apiProvider) {
    instance.api = apiProvider.get();
  }
}
