/*
 * Dagger factory for MediaPlayer. get calls ApplicationModule.provideMediaPlayer each time and
 * throws NullPointerException if it returns null. The factory keeps no instance itself, so whether
 * a player is shared depends on the module and component.
 */
package com.nortadex.di.modules;

import android.media.MediaPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideMediaPlayerFactory implements Factory<MediaPlayer> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideMediaPlayerFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MediaPlayer get() {
    return Preconditions.checkNotNull(
        module.provideMediaPlayer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MediaPlayer> create(ApplicationModule module) {
    return new ApplicationModule_ProvideMediaPlayerFactory(module);
  }
}
