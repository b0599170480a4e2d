/*
 * Builds the app-wide Dagger ApplicationComponent from an ApplicationModule over this Application,
 * then sets up Fresco and FileUtils. getComponent returns null until onCreate has run, and
 * MvpBaseActivity builds its activity components on top of it.
 */
package com.nortadex;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nortadex.di.components.ApplicationComponent;
import com.nortadex.di.components.DaggerApplicationComponent;
import com.nortadex.di.modules.ApplicationModule;
import com.nortadex.utils.FileUtils;

public class AndroidApplication extends Application {

    private ApplicationComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        component = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        Fresco.initialize(this);
        FileUtils.init(this);
    }

    public ApplicationComponent getComponent() {
        return component;
    }
}
