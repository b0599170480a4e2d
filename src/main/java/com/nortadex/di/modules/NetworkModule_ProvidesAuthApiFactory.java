/*
 * Adapts NetworkModule.providesAuthApi to a Provider. Each get() takes the Retrofit from
 * retrofitProvider and has the module create the AuthApi implementation from it.
 */
package com.nortadex.di.modules;

import com.nortadex.network.api.AuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesAuthApiFactory implements Factory<AuthApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesAuthApiFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    // The asserts only run with assertions enabled; otherwise a null argument would fail only at
    // get().
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApi get() {
    // This factory caches nothing; the component's DoubleCheck wrapper keeps a single AuthApi. A
    // null result becomes a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesAuthApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthApi> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidesAuthApiFactory(module, retrofitProvider);
  }
}
