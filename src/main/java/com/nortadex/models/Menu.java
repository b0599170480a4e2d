/*
 * One menu entry: integer title and icon values, the Intent to launch and an enabled flag. The
 * three-argument constructor leaves icon at 0, and only intent and title have getters.
 */
package com.nortadex.models;

import android.content.Intent;

public class Menu {
    private int title;
    private Intent intent;
    private boolean enable;
    private int icon;

    public Menu(int icon, int title, Intent intent, boolean enable) {
        this.icon = icon;
        this.title = title;
        this.intent = intent;
        this.enable = enable;
    }

    public Menu(int title, Intent intent, boolean enable) {
        this.title = title;
        this.intent = intent;
        this.enable = enable;
    }

    public Intent getIntent() {
        return intent;
    }


    public int getTitle() {
        return title;
    }
}
