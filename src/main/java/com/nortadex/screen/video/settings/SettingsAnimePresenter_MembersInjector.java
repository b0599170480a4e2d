/*
 * Dagger members injector that fills SettingsAnimePresenter's config field from a Provider,
 * calling get() again on every injectMembers call.
 */
package com.nortadex.screen.video.settings;

import com.nortadex.data.UserConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsAnimePresenter_MembersInjector implements MembersInjector<SettingsAnimePresenter> {
    private final Provider<UserConfig> configProvider;

    public SettingsAnimePresenter_MembersInjector(Provider<UserConfig> configProvider) {
        // A Java assert runs only when assertions are enabled, so normally a null provider is
        // accepted here and fails later at get().
        assert configProvider != null;
        this.configProvider = configProvider;
    }

    public static MembersInjector<SettingsAnimePresenter> create(
            Provider<UserConfig> configProvider) {
        return new SettingsAnimePresenter_MembersInjector(configProvider);
    }

    @Override
    public void injectMembers(SettingsAnimePresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.config = configProvider.get();
    }
}
