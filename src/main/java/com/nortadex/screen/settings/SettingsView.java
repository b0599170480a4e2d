/*
 * Callbacks the presenter uses to drive the settings screen: storage selection, download progress
 * and folder, install steps, version results and logout navigation.
 */
package com.nortadex.screen.settings;

import com.nortadex.base.MvpBaseView;

import java.io.File;

public interface SettingsView extends MvpBaseView {
    void render(int storage);

    void updateProgress(int val);

    void installUpdate(String path);

    void lastVersion();

    File getFileDir();

    void startUpdate();

    void goAuth();

    void hide();

    void showDialogWarningReinstal(String path);
}
