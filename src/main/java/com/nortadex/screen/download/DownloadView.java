package com.nortadex.screen.download;

import com.nortadex.base.MvpBaseView;

import java.util.List;

public interface DownloadView extends MvpBaseView {
    void showList(List<String> arrayName);

    /**
     * Asks the user to confirm deleting the item at position, shown by name.
     */
    void delete(int position, String name);
}
