/*
 * A Dagger MembersInjector that fills IdentificationPresenter's api and config fields from two
 * Providers. create is a static factory for it. injectMembers asks each provider for a value on
 * every call, so each injection may receive whatever instance the provider returns at that time.
 */
package com.nortadex.screen.identification;

import com.nortadex.data.UserConfig;
import com.nortadex.network.api.AuthApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdentificationPresenter_MembersInjector implements MembersInjector<IdentificationPresenter> {
  private final Provider<AuthApi> apiProvider;
  private final Provider<UserConfig> configProvider;
  
  public IdentificationPresenter_MembersInjector(Provider<AuthApi> apiProvider, Provider<UserConfig> configProvider) {  
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is
    // accepted here and fails with a NullPointerException at get() in injectMembers.
    assert apiProvider != null;
    this.apiProvider = apiProvider;  
    assert configProvider != null;
    this.configProvider = configProvider;  
  }

  public static MembersInjector<IdentificationPresenter> create(Provider<AuthApi> apiProvider, Provider<UserConfig> configProvider) {  
      return new IdentificationPresenter_MembersInjector(apiProvider, configProvider);
  }

  @Override
  public void injectMembers(IdentificationPresenter instance) {  
    // A null instance is rejected before either provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
    instance.config = configProvider.get();
  }
}
