/*
 * Fills ListVideoPresenter's api and config fields from two Dagger providers. create builds the
 * injector, and injectMembers must be called before the presenter's getSeries or getRecentlyView
 * use those fields.
 */
package com.nortadex.screen.video.list;

import com.nortadex.data.UserConfig;
import com.nortadex.network.api.MainApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListVideoPresenter_MembersInjector implements MembersInjector<ListVideoPresenter> {
  private final Provider<MainApi> apiProvider;
  private final Provider<UserConfig> configProvider;

  public ListVideoPresenter_MembersInjector(
      Provider<MainApi> apiProvider, Provider<UserConfig> configProvider) {
    // These null checks run only when JVM assertions are enabled; otherwise a null provider fails
    // later in injectMembers.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  public static MembersInjector<ListVideoPresenter> create(
      Provider<MainApi> apiProvider, Provider<UserConfig> configProvider) {
    return new ListVideoPresenter_MembersInjector(apiProvider, configProvider);
  }

  @Override
  public void injectMembers(ListVideoPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
    instance.config = configProvider.get();
  }

}
