package com.nortadex.ui.video;

import com.nortadex.data.UserConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KPlayerPresenter_MembersInjector implements MembersInjector<KPlayerPresenter> {
    private final Provider<UserConfig> configProvider;

    public KPlayerPresenter_MembersInjector(Provider<UserConfig> configProvider) {
        assert configProvider != null;
        this.configProvider = configProvider;
    }

    public static MembersInjector<KPlayerPresenter> create(Provider<UserConfig> configProvider) {
        return new KPlayerPresenter_MembersInjector(configProvider);
    }

    @Override
    public void injectMembers(KPlayerPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.config = configProvider.get();
    }
}
