package com.nortadex.screen.video.player;

import android.media.MediaPlayer;

import com.nortadex.data.UserConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerPresenter_MembersInjector implements MembersInjector<PlayerPresenter> {
    private final Provider<UserConfig> configProvider;
    private final Provider<MediaPlayer> mediaPlayerProvider;

    public PlayerPresenter_MembersInjector(Provider<UserConfig> configProvider,
                                           Provider<MediaPlayer> mediaPlayerProvider) {
        assert configProvider != null;
        this.configProvider = configProvider;
        assert mediaPlayerProvider != null;
        this.mediaPlayerProvider = mediaPlayerProvider;
    }

    public static MembersInjector<PlayerPresenter> create(Provider<UserConfig> configProvider,
                                                          Provider<MediaPlayer> mediaPlayerProvider) {
        return new PlayerPresenter_MembersInjector(configProvider, mediaPlayerProvider);
    }

    @Override
    public void injectMembers(PlayerPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.config = configProvider.get();
        instance.mediaPlayer = mediaPlayerProvider.get();
    }
}
