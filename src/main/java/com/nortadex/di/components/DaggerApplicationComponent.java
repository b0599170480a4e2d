/*
 * Builds the application-wide object graph. The Builder takes the required ApplicationModule and
 * fills in default network and database modules, and the constructor then wires one provider per
 * type. Each provider wraps a module factory in DoubleCheck, so the first get() builds the object
 * and every later call returns that same instance. Dependencies flow from provider to provider:
 * Context feeds UserConfig and RxDatabase, OkHttpClient and Gson feed Retrofit, and Retrofit feeds
 * both API interfaces. The accessor methods only call get() on the matching provider.
 */
package com.nortadex.di.components;

import android.content.Context;
import android.media.MediaPlayer;

import com.nortadex.data.UserConfig;
import com.nortadex.di.modules.ApplicationModule;
import com.nortadex.di.modules.ApplicationModule_ProvideContextFactory;
import com.nortadex.di.modules.ApplicationModule_ProvideGsonFactory;
import com.nortadex.di.modules.ApplicationModule_ProvideMediaPlayerFactory;
import com.nortadex.di.modules.ApplicationModule_ProvideUserConfigFactory;
import com.nortadex.di.modules.DatabaseModule;
import com.nortadex.di.modules.DatabaseModule_ProvideRxDatabaseFactory;
import com.nortadex.di.modules.NetworkModule;
import com.nortadex.di.modules.NetworkModule_ProvidesAuthApiFactory;
import com.nortadex.di.modules.NetworkModule_ProvidesMainApiFactory;
import com.nortadex.di.modules.NetworkModule_ProvidesOkHttpClientFactory;
import com.nortadex.di.modules.NetworkModule_ProvidesRetrofitFactory;
import com.nortadex.network.api.AuthApi;
import com.nortadex.network.api.MainApi;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.nl2312.rxcupboard.RxDatabase;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * All nine providers are assigned once in initialize and are read only by the accessors below.
   */
  private Provider<Context> provideContextProvider;

  private Provider<UserConfig> provideUserConfigProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<OkHttpClient> providesOkHttpClientProvider;

  private Provider<MediaPlayer> provideMediaPlayerProvider;

  private Provider<RxDatabase> provideRxDatabaseProvider;

  private Provider<Retrofit> providesRetrofitProvider;

  private Provider<AuthApi> providesAuthApiProvider;

  private Provider<MainApi> providesMainApiProvider;

  private DaggerApplicationComponent(Builder builder) {
    // The assert checks only when assertions are enabled; initialize reads the builder's modules,
    // which build() has already made non-null.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is assigned before it is passed to a dependent factory,
   * because that factory receives the provider object when it is created. Moving Retrofit above
   * OkHttpClient or Gson, for example, would hand it a null provider that fails on the first
   * get().
   */
  private void initialize(final Builder builder) {

    this.provideContextProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideContextFactory.create(builder.applicationModule));

    // UserConfig is built from the same cached Context, so it sees the application instance and
    // not some other context.
    this.provideUserConfigProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideUserConfigFactory.create(
                builder.applicationModule, provideContextProvider));

    this.provideGsonProvider =
        DoubleCheck.provider(ApplicationModule_ProvideGsonFactory.create(builder.applicationModule));

    this.providesOkHttpClientProvider =
        DoubleCheck.provider(NetworkModule_ProvidesOkHttpClientFactory.create(builder.networkModule));

    this.provideMediaPlayerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideMediaPlayerFactory.create(builder.applicationModule));

    // RxDatabase also takes the cached Context, so the database and UserConfig share one
    // application context.
    this.provideRxDatabaseProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideRxDatabaseFactory.create(
                builder.databaseModule, provideContextProvider));

    this.providesRetrofitProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidesRetrofitFactory.create(
                builder.networkModule, providesOkHttpClientProvider, provideGsonProvider));

    // AuthApi and MainApi are both built from this one Retrofit provider, so they share its
    // OkHttpClient and Gson.
    this.providesAuthApiProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidesAuthApiFactory.create(
                builder.networkModule, providesRetrofitProvider));

    this.providesMainApiProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidesMainApiFactory.create(
                builder.networkModule, providesRetrofitProvider));

  }

  /**
   * DoubleCheck makes get() thread-safe, so two threads making the first call still receive a
   * single instance.
   */
  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public Gson gson() {
    return provideGsonProvider.get();
  }

  @Override
  public MediaPlayer provideMediaPlayer() {
    return provideMediaPlayerProvider.get();
  }

  @Override
  public RxDatabase provideRxDatabase() {
    return provideRxDatabaseProvider.get();
  }

  @Override
  public UserConfig provideUserConfig() {
    return provideUserConfigProvider.get();
  }

  @Override
  public AuthApi providesAuthApi() {
    return providesAuthApiProvider.get();
  }

  @Override
  public MainApi providesMainApi() {
    return providesMainApiProvider.get();
  }

  @Override
  public OkHttpClient providesOkHttpClient() {
    return providesOkHttpClientProvider.get();
  }

  @Override
  public Retrofit providesRetrofit() {
    return providesRetrofitProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;
    private NetworkModule networkModule;
    private DatabaseModule databaseModule;

    private Builder() {}

    /**
     * applicationModule has no default because it wraps the running application. The other two
     * modules have no-argument constructors, and since this builder offers no setter for them,
     * they are always these fresh defaults.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null argument fails here at once with NullPointerException, so build() throws
      // IllegalStateException only when this setter was never called.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

  }
}
