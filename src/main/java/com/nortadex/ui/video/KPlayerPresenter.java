package com.nortadex.ui.video;

import com.nortadex.data.UserConfig;

import javax.inject.Inject;

public class KPlayerPresenter {
    @Inject
    UserConfig config;
}
