/*
 * View callback that receives the playlist rows loaded from the database.
 */
package com.nortadex.screen.lists.playlist;

import com.nortadex.base.MvpBaseView;
import com.nortadex.models.Main;

import java.util.List;

public interface PlaylistView extends MvpBaseView {
    void listDatabase(List<Main> list);
}
