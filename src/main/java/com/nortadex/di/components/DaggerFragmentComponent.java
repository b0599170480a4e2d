/*
 * Exposes everything the application component offers, plus field injection for
 * IdentificationPresenter, by delegating to a parent ApplicationComponent given to the Builder.
 * initialize wraps each parent accessor in a small Factory that calls the parent on every get()
 * and rejects a null result. This component therefore holds no instances of its own, and any
 * caching comes from the parent. The IdentificationPresenter injector is built from two of these
 * delegating providers, AuthApi and UserConfig, so it needs them assigned first.
 */
package com.nortadex.di.components;

import android.content.Context;
import android.media.MediaPlayer;

import com.nortadex.data.UserConfig;
import com.nortadex.di.modules.FragmentModule;
import com.nortadex.network.api.AuthApi;
import com.nortadex.network.api.MainApi;
import com.nortadex.screen.identification.IdentificationPresenter;
import com.nortadex.screen.identification.IdentificationPresenter_MembersInjector;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.nl2312.rxcupboard.RxDatabase;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerFragmentComponent implements FragmentComponent {
  private Provider<Context> contextProvider;

  private Provider<UserConfig> provideUserConfigProvider;

  private Provider<Gson> gsonProvider;

  private Provider<OkHttpClient> providesOkHttpClientProvider;

  private Provider<MediaPlayer> provideMediaPlayerProvider;

  private Provider<RxDatabase> provideRxDatabaseProvider;

  private Provider<Retrofit> providesRetrofitProvider;

  private Provider<AuthApi> providesAuthApiProvider;

  private Provider<MainApi> providesMainApiProvider;

  private MembersInjector<IdentificationPresenter> identificationPresenterMembersInjector;

  /**
   * Only build() calls this constructor, after it has checked that the parent component is set.
   */
  private DaggerFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each anonymous Factory copies builder.applicationComponent into its own final field when it
    // is created, so it keeps the parent that was set when the component was built.
    this.contextProvider =
        new Factory<Context>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public Context get() {
            // If the parent returns null, checkNotNull throws NullPointerException with this
            // message, so a null never reaches an injected field.
            return Preconditions.checkNotNull(
                applicationComponent.context(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideUserConfigProvider =
        new Factory<UserConfig>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public UserConfig get() {
            return Preconditions.checkNotNull(
                applicationComponent.provideUserConfig(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.gsonProvider =
        new Factory<Gson>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public Gson get() {
            return Preconditions.checkNotNull(
                applicationComponent.gson(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.providesOkHttpClientProvider =
        new Factory<OkHttpClient>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public OkHttpClient get() {
            return Preconditions.checkNotNull(
                applicationComponent.providesOkHttpClient(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideMediaPlayerProvider =
        new Factory<MediaPlayer>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public MediaPlayer get() {
            return Preconditions.checkNotNull(
                applicationComponent.provideMediaPlayer(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideRxDatabaseProvider =
        new Factory<RxDatabase>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public RxDatabase get() {
            return Preconditions.checkNotNull(
                applicationComponent.provideRxDatabase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.providesRetrofitProvider =
        new Factory<Retrofit>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public Retrofit get() {
            return Preconditions.checkNotNull(
                applicationComponent.providesRetrofit(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.providesAuthApiProvider =
        new Factory<AuthApi>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public AuthApi get() {
            return Preconditions.checkNotNull(
                applicationComponent.providesAuthApi(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.providesMainApiProvider =
        new Factory<MainApi>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public MainApi get() {
            return Preconditions.checkNotNull(
                applicationComponent.providesMainApi(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // This is assigned last because it takes providesAuthApiProvider and
    // provideUserConfigProvider; created any earlier, it would capture nulls. Each injectMembers
    // call asks those providers, and so the parent, for values again.
    this.identificationPresenterMembersInjector =
    IdentificationPresenter_MembersInjector.create(providesAuthApiProvider, provideUserConfigProvider);

  }

  /**
   * Every accessor passes straight through to a delegating provider, so each call reaches the
   * parent component.
   */
  @Override
  public Context context() {
    return contextProvider.get();
  }

  @Override
  public Gson gson() {
    return gsonProvider.get();
  }

  /**
   * Sets the presenter's injected AuthApi and UserConfig fields. Call it before the presenter uses
   * them, since this component fills them nowhere else.
   */
  @Override
  public void inject(IdentificationPresenter identificationPresenter) {
    identificationPresenterMembersInjector.injectMembers(identificationPresenter);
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
    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The parent is mandatory because every provider reads from it, and there is no default to
     * fall back on.
     */
    public FragmentComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // A null argument is rejected here with NullPointerException rather than at build().
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
    @Deprecated
    public Builder fragmentModule(FragmentModule fragmentModule) {
      Preconditions.checkNotNull(fragmentModule);
      return this;
    }
  }
}
