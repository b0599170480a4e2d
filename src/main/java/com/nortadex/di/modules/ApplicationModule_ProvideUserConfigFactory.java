/*
 * Adapts ApplicationModule.provideUserConfig to a Provider. Each get() fetches the Context from
 * its provider and asks the module for a new UserConfig. It caches nothing itself;
 * DaggerApplicationComponent wraps it in DoubleCheck so that only one instance exists.
 */
package com.nortadex.di.modules;

import android.content.Context;

import com.nortadex.data.UserConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUserConfigFactory implements Factory<UserConfig> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideUserConfigFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    // These asserts check only when assertions are enabled; otherwise a null argument shows up
    // only at get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserConfig get() {
    // If the module returns null, this becomes a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideUserConfig(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserConfig> create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideUserConfigFactory(module, contextProvider);
  }
}
