/*
 * Lists the presenters this component can fill in. Each inject method takes a presenter that
 * already exists and sets its injected fields, and everything ApplicationComponent exposes is
 * inherited unchanged. DaggerActivityComponent implements it by pairing each presenter type with
 * its own members injector.
 */
package com.nortadex.di.components;

import com.nortadex.screen.info.presenter.FullInfoPresenter;
import com.nortadex.screen.lists.favorites.FavoritesPresenter;
import com.nortadex.screen.lists.main.MainPresenter;
import com.nortadex.screen.lists.playlist.PlaylistPresenter;
import com.nortadex.screen.search.SearchPresenter;
import com.nortadex.screen.settings.SettingsPresenter;
import com.nortadex.screen.video.list.ListVideoPresenter;
import com.nortadex.screen.video.player.PlayerPresenter;
import com.nortadex.screen.video.settings.SettingsAnimePresenter;
import com.nortadex.ui.schedule.SchedulePresenter;
import com.nortadex.ui.video.KPlayerPresenter;

public interface ActivityComponent extends ApplicationComponent {

	/**
	 * There is one overload per presenter type; Java picks the overload by the argument's static
	 * type, so pass the concrete presenter class.
	 */
	void inject(FullInfoPresenter fullInfoPresenter);
	void inject(FavoritesPresenter favoritesPresenter);
	void inject(MainPresenter mainPresenter);
	void inject(PlaylistPresenter playlistPresenter);
	void inject(SearchPresenter searchPresenter);
	void inject(SettingsPresenter settingsPresenter);
	void inject(ListVideoPresenter listVideoPresenter);
	void inject(PlayerPresenter playerPresenter);
	void inject(SettingsAnimePresenter animeSettings);
	void inject(SchedulePresenter schedulePresenter);
	void inject(KPlayerPresenter kPlayerPresenter);
}
