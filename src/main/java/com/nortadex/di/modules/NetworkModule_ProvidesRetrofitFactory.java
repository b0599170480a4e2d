/*
 * Dagger factory for Retrofit. Each get first takes an OkHttpClient and a Gson from their
 * providers, then passes both to NetworkModule.providesRetrofit and rejects a null result.
 */
package com.nortadex.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvidesRetrofitFactory(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider surfaces as
    // NullPointerException at the first get.
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Nothing is cached here, so whether two Retrofit instances share a client depends on the
    // providers' scoping.
    return Preconditions.checkNotNull(
        module.providesRetrofit(okHttpClientProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvidesRetrofitFactory(module, okHttpClientProvider, gsonProvider);
  }
}
