package com.nortadex.screen.video.player;

import android.media.MediaPlayer;

import com.nortadex.data.UserConfig;

import javax.inject.Inject;

public class PlayerPresenter {
    @Inject
    UserConfig config;
    @Inject
    MediaPlayer mediaPlayer;
}
