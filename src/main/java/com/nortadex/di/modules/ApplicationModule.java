/*
 * Supplies application-scoped objects: the application itself as the Context, a Gson instance, a
 * MediaPlayer set to the music stream, and a UserConfig built from that Context. The component
 * honours the singleton scope by caching each result.
 */
package com.nortadex.di.modules;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.nortadex.AndroidApplication;
import com.nortadex.data.UserConfig;
import com.google.gson.Gson;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class ApplicationModule {

    private AndroidApplication app;

    public ApplicationModule(AndroidApplication app) {
        this.app = app;
    }

    @Provides
    @Singleton
    Context provideContext() {
        // Returning the application keeps the Context alive for the life of the process instead of
        // tying it to a screen.
        return app;
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }

    @Provides
    @Singleton
    MediaPlayer provideMediaPlayer() {
        // The stream type is set before the player is handed out. Because the player is a
        // singleton, every consumer shares this one player and its state.
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        return mediaPlayer;
    }

    @Provides
    @Singleton
    UserConfig provideUserConfig(Context context) {
        return new UserConfig(context);
    }
}
