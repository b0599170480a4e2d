/*
 * Callbacks a list presenter uses to deliver loaded items, or items read from the database, with a
 * page number.
 */
package com.nortadex.screen.lists;

import com.nortadex.base.MvpBaseView;
import com.nortadex.models.Main;

import java.util.List;

public interface BaseListView extends MvpBaseView {

    void listItem(List<Main> list, int page);

    void  listDatabase(List<Main> list,int page);

}
