/*
 * Implements ActivityComponent by forwarding to a parent ApplicationComponent: each dependency
 * comes from the matching parent method, and presenters receive those dependencies through
 * per-type members injectors. Construction goes through Builder, which must be given the parent
 * before build(). initialize() then wraps each parent method in a Provider and hands those
 * providers to the injectors. The getters call the same providers, so each request reaches the
 * parent again rather than being cached here.
 */
package com.nortadex.di.components;

import android.content.Context;
import android.media.MediaPlayer;

import com.nortadex.data.UserConfig;
import com.nortadex.di.modules.ActivityModule;
import com.nortadex.network.api.AuthApi;
import com.nortadex.network.api.MainApi;
import com.nortadex.screen.info.presenter.FullInfoPresenter;
import com.nortadex.screen.info.presenter.FullInfoPresenter_MembersInjector;
import com.nortadex.screen.lists.favorites.FavoritesPresenter;
import com.nortadex.screen.lists.favorites.FavoritesPresenter_MembersInjector;
import com.nortadex.screen.lists.main.MainPresenter;
import com.nortadex.screen.lists.main.MainPresenter_MembersInjector;
import com.nortadex.screen.lists.playlist.PlaylistPresenter;
import com.nortadex.screen.lists.playlist.PlaylistPresenter_MembersInjector;
import com.nortadex.screen.search.SearchPresenter;
import com.nortadex.screen.search.SearchPresenter_MembersInjector;
import com.nortadex.screen.settings.SettingsPresenter;
import com.nortadex.screen.settings.SettingsPresenter_MembersInjector;
import com.nortadex.screen.video.list.ListVideoPresenter;
import com.nortadex.screen.video.list.ListVideoPresenter_MembersInjector;
import com.nortadex.screen.video.player.PlayerPresenter;
import com.nortadex.screen.video.player.PlayerPresenter_MembersInjector;
import com.nortadex.screen.video.settings.SettingsAnimePresenter;
import com.nortadex.screen.video.settings.SettingsAnimePresenter_MembersInjector;
import com.nortadex.ui.schedule.SchedulePresenter;
import com.nortadex.ui.schedule.SchedulePresenter_MembersInjector;
import com.nortadex.ui.video.KPlayerPresenter;
import com.nortadex.ui.video.KPlayerPresenter_MembersInjector;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.nl2312.rxcupboard.RxDatabase;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * One injector per inject overload; each is built once in initialize() and reused for every
   * call.
   */
  private MembersInjector<FullInfoPresenter> fullInfoPresenterMembersInjector;

  private MembersInjector<FavoritesPresenter> favoritesPresenterMembersInjector;

  private MembersInjector<MainPresenter> mainPresenterMembersInjector;

  private MembersInjector<PlaylistPresenter> playlistPresenterMembersInjector;

  private MembersInjector<SearchPresenter> searchPresenterMembersInjector;

  private MembersInjector<SettingsPresenter> settingsPresenterMembersInjector;

  private MembersInjector<ListVideoPresenter> listVideoPresenterMembersInjector;

  private MembersInjector<PlayerPresenter> playerPresenterMembersInjector;

  private MembersInjector<SettingsAnimePresenter> settingsAnimePresenterMembersInjector;

  private MembersInjector<SchedulePresenter> schedulePresenterMembersInjector;

  private MembersInjector<KPlayerPresenter> kPlayerPresenterMembersInjector;

  /**
   * Providers that wrap the parent's methods. initialize() sets them before the injectors because
   * the injectors keep these references.
   */
  private Provider<MediaPlayer> provideMediaPlayerProvider;

  private Provider<RxDatabase> provideRxDatabaseProvider;

  private Provider<UserConfig> provideUserConfigProvider;

  private Provider<Gson> gsonProvider;

  private Provider<MainApi> providesMainApiProvider;

  private Provider<AuthApi> providesAuthApiProvider;

  private Provider<Context> contextProvider;

  private Provider<OkHttpClient> providesOkHttpClientProvider;

  private Provider<Retrofit> providesRetrofitProvider;

  /**
   * Private, so instances come only from Builder.build().
   */
  private DaggerActivityComponent(Builder builder) {  
    // The assert runs only with assertions enabled; build() always passes its own non-null
    // builder.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Call applicationComponent(...) on the returned builder, then build().
   */
  public static Builder builder() {  
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // Each Factory copies the parent reference when initialize() runs, so the provider keeps no
    // link to the builder, and get() calls the parent method afresh every time.
    this.contextProvider = new Factory<Context>(){
        private final ApplicationComponent applicationComponent = builder.applicationComponent;
        
        @Override
        public Context get() {    
          // A null from the parent throws NullPointerException with this message instead of
          // reaching a presenter.
          return Preconditions.checkNotNull(
              applicationComponent.context(), "Cannot return null from a non-@Nullable component method");
        }
      };

    // Feeds eight injectors. Because get() asks the parent each time, whether they share one
    // UserConfig, and so one in-memory copy of the settings, depends on the parent.
    this.provideUserConfigProvider = new Factory<UserConfig>(){
        private final ApplicationComponent applicationComponent = builder.applicationComponent;
        
        @Override
        public UserConfig get() {    
          return Preconditions.checkNotNull(
              applicationComponent.provideUserConfig(), "Cannot return null from a non-@Nullable component method");
        }
      };

    // gson() asks the parent for Gson on each call; nothing here keeps a shared instance.
    this.gsonProvider = new Factory<Gson>(){
        private final ApplicationComponent applicationComponent = builder.applicationComponent;
        
        @Override
        public Gson get() {    
          return Preconditions.checkNotNull(
              applicationComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
      };

    // Context, Gson, OkHttpClient, Retrofit and AuthApi feed no injector here; they are reached
    // only through the getters below.
    this.providesOkHttpClientProvider = new Factory<OkHttpClient>(){
        private final ApplicationComponent applicationComponent = builder.applicationComponent;
        
        @Override
        public OkHttpClient get() {    
          return Preconditions.checkNotNull(
              applicationComponent.providesOkHttpClient(), "Cannot return null from a non-@Nullable component method");
        }
      };

    // The MediaPlayer comes from the parent on each get(), so whether PlayerPresenter shares one
    // player with other code depends on the parent.
    this.provideMediaPlayerProvider = new Factory<MediaPlayer>(){
        private final ApplicationComponent applicationComponent = builder.applicationComponent;
        
        @Override
        public MediaPlayer get() {    
          return Preconditions.checkNotNull(
              applicationComponent.provideMediaPlayer(), "Cannot return null from a non-@Nullable component method");
        }
      };

    // The database provider is shared by the main, favorites, playlist, search and full-info
    // injectors.
    this.provideRxDatabaseProvider = new Factory<RxDatabase>(){
        private final ApplicationComponent applicationComponent = builder.applicationComponent;
        
        @Override
        public RxDatabase get() {    
          return Preconditions.checkNotNull(
              applicationComponent.provideRxDatabase(), "Cannot return null from a non-@Nullable component method");
        }
      };

    this.providesRetrofitProvider = new Factory<Retrofit>(){
        private final ApplicationComponent applicationComponent = builder.applicationComponent;
        
        @Override
        public Retrofit get() {    
          return Preconditions.checkNotNull(
              applicationComponent.providesRetrofit(), "Cannot return null from a non-@Nullable component method");
        }
      };

    this.providesAuthApiProvider = new Factory<AuthApi>(){
        private final ApplicationComponent applicationComponent = builder.applicationComponent;
        
        @Override
        public AuthApi get() {    
          return Preconditions.checkNotNull(
              applicationComponent.providesAuthApi(), "Cannot return null from a non-@Nullable component method");
        }
      };

    // MainApi goes to the main, favorites, search, list-video and schedule injectors.
    this.providesMainApiProvider = new Factory<MainApi>(){
        private final ApplicationComponent applicationComponent = builder.applicationComponent;
        
        @Override
        public MainApi get() {    
          return Preconditions.checkNotNull(
              applicationComponent.providesMainApi(), "Cannot return null from a non-@Nullable component method");
        }
      };

    // Providers are passed by position, so their order must match the parameters of each create
    // method; MainPresenter receives the database, UserConfig and MainApi in that order, while
    // SearchPresenter takes MainApi first.
    this.mainPresenterMembersInjector =
        MainPresenter_MembersInjector.create(provideRxDatabaseProvider, provideUserConfigProvider, providesMainApiProvider);

    this.favoritesPresenterMembersInjector =
        FavoritesPresenter_MembersInjector.create(provideRxDatabaseProvider, provideUserConfigProvider, providesMainApiProvider);

    // PlaylistPresenter, like FullInfoPresenter below, needs only the database.
    this.playlistPresenterMembersInjector =
        PlaylistPresenter_MembersInjector.create(provideRxDatabaseProvider);

    this.searchPresenterMembersInjector =
        SearchPresenter_MembersInjector.create(providesMainApiProvider, provideUserConfigProvider, provideRxDatabaseProvider);

    // ListVideoPresenter takes MainApi, then UserConfig.
    this.listVideoPresenterMembersInjector =
        ListVideoPresenter_MembersInjector.create(providesMainApiProvider, provideUserConfigProvider);

    // PlayerPresenter is the only presenter given the MediaPlayer.
    this.playerPresenterMembersInjector =
        PlayerPresenter_MembersInjector.create(provideUserConfigProvider, provideMediaPlayerProvider);

    // SettingsAnimePresenter, KPlayerPresenter and SettingsPresenter receive only UserConfig;
    // SchedulePresenter receives only MainApi.
    this.settingsAnimePresenterMembersInjector =
        SettingsAnimePresenter_MembersInjector.create(provideUserConfigProvider);

    this.fullInfoPresenterMembersInjector =
        FullInfoPresenter_MembersInjector.create(provideRxDatabaseProvider);

    this.kPlayerPresenterMembersInjector =
        KPlayerPresenter_MembersInjector.create(provideUserConfigProvider);

    this.settingsPresenterMembersInjector =
        SettingsPresenter_MembersInjector.create(provideUserConfigProvider);

    this.schedulePresenterMembersInjector =
        SchedulePresenter_MembersInjector.create(providesMainApiProvider);
  }

  /**
   * The getters re-export the parent's objects so that this component also satisfies
   * ApplicationComponent; each call goes through the same provider that injection uses.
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
   * Fills the fields of a presenter the caller has already created; this method never constructs a
   * presenter.
   */
  @Override
  public void inject(FullInfoPresenter fullInfoPresenter) {
    fullInfoPresenterMembersInjector.injectMembers(fullInfoPresenter);
  }

  @Override
  public void inject(FavoritesPresenter favoritesPresenter) {
    favoritesPresenterMembersInjector.injectMembers(favoritesPresenter);
  }

  @Override
  public void inject(MainPresenter mainPresenter) {
    mainPresenterMembersInjector.injectMembers(mainPresenter);
  }

  @Override
  public void inject(PlaylistPresenter playlistPresenter) {
    playlistPresenterMembersInjector.injectMembers(playlistPresenter);
  }

  @Override
  public void inject(SearchPresenter searchPresenter) {
    searchPresenterMembersInjector.injectMembers(searchPresenter);
  }

  @Override
  public void inject(SettingsPresenter settingsPresenter) {
    settingsPresenterMembersInjector.injectMembers(settingsPresenter);
  }

  @Override
  public void inject(ListVideoPresenter listVideoPresenter) {
    listVideoPresenterMembersInjector.injectMembers(listVideoPresenter);
  }

  @Override
  public void inject(PlayerPresenter playerPresenter) {
    playerPresenterMembersInjector.injectMembers(playerPresenter);
  }

  @Override
  public void inject(SettingsAnimePresenter animeSettings) {
    settingsAnimePresenterMembersInjector.injectMembers(animeSettings);
  }

  @Override
  public void inject(SchedulePresenter schedulePresenter) {
    schedulePresenterMembersInjector.injectMembers(schedulePresenter);
  }

  @Override
  public void inject(KPlayerPresenter kPlayerPresenter) {
    kPlayerPresenterMembersInjector.injectMembers(kPlayerPresenter);
  }

  /**
   * Each getter forwards to the parent through its provider, so a null from the parent surfaces
   * here as the same NullPointerException.
   */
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

  /**
   * Holds the parent component until construction; the constructor reads applicationComponent from
   * this builder.
   */
  public static final class Builder {
    private ApplicationComponent applicationComponent;
  
    private Builder() {  
    }
    
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      return this;
    }
  
    /**
     * Rejects null at once with NullPointerException; calling it again replaces the parent set
     * earlier.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  
    /**
     * Fails with IllegalStateException when no parent was set, e.g. builder().build() on its own.
     */
    public ActivityComponent build() {  
      if (this.applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      
      return new DaggerActivityComponent(this);
    }
  }
}
