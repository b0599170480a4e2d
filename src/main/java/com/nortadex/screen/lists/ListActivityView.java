/*
 * Lets an adapter ask its screen to start loading items or stored items.
 */
package com.nortadex.screen.lists;

public interface ListActivityView {

    void load();

    void loadDB();
}
