/*
 * Dagger members injector for SettingsPresenter. When injectMembers runs, it takes a UserConfig
 * from the provider and stores it in the presenter's config field, so config is usable only after
 * injection. The constructor takes the provider, and create builds an instance from it.
 */
package com.nortadex.screen.settings;

import com.nortadex.data.UserConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsPresenter_MembersInjector
    implements MembersInjector<SettingsPresenter> {
  private final Provider<UserConfig> configProvider;

  public SettingsPresenter_MembersInjector(Provider<UserConfig> configProvider) {
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  public static MembersInjector<SettingsPresenter> create(Provider<UserConfig> configProvider) {
    return new SettingsPresenter_MembersInjector(configProvider);
  }

  @Override
  public void injectMembers(SettingsPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get runs on each injection; whether the same UserConfig comes back depends on the
    // provider.
    instance.config = configProvider.get();
  }
}
