/*
 * Empty view contract that adds nothing to MvpBaseView and is implemented by the settings
 * activity.
 */
package com.nortadex.screen.video.settings;

import com.nortadex.base.MvpBaseView;

public interface SettingsAnimeView extends MvpBaseView {
}
