/*
 * Holds an API, user config and database, all filled in by SearchPresenter_MembersInjector.
 */
package com.nortadex.screen.search;

import com.nortadex.data.UserConfig;
import com.nortadex.network.api.MainApi;

import javax.inject.Inject;

import nl.nl2312.rxcupboard.RxDatabase;

public class SearchPresenter {
    @Inject
    MainApi api;
    @Inject
    UserConfig config;
    @Inject
    RxDatabase database;
}
