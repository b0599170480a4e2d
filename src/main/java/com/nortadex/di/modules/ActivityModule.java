/*
 * Dagger module that holds the activity passed to its constructor and declares no provider
 * methods.
 */
package com.nortadex.di.modules;

import com.nortadex.base.MvpBaseActivity;

import dagger.Module;

@Module
public class ActivityModule {
    private MvpBaseActivity activity;

    public ActivityModule(MvpBaseActivity activity) {
        this.activity = activity;
    }
}
