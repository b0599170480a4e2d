/*
 * Callbacks the presenter drives: a loading dialog shown and dismissed around a request, an error
 * carrying text, and success carrying the loaded items.
 */
package com.nortadex.screen.video.list;

import com.nortadex.base.MvpBaseView;
import com.nortadex.models.Item;

import java.util.ArrayList;

public interface ListVideoView extends MvpBaseView {
    void showDialog();

    void dismiss();

    void error(String errorText);

    void success(ArrayList<Item> list);


}
