/*
 * Holds the items the list adapter shows, plus a cache from adapter position to the holder last
 * bound there. The cache lets download progress update a visible row without re-binding it. The
 * adapter fills the cache in onBindViewHolder and reads items and counts through getItem and
 * getCount.
 */
package com.nortadex.screen.video.list;

import android.support.v4.util.SparseArrayCompat;
import android.view.View;

import com.nortadex.R;
import com.nortadex.models.Item;

import java.util.ArrayList;
import java.util.List;

public class ViewUpdateController {

    /**
     * Keys are the positions passed to put by onBindViewHolder.
     */
    private SparseArrayCompat<ListVideoAdapter.HolderItem> cashView;

    /**
     * Static, so every controller shares one list and setList replaces it for all of them.
     */
    public static List<Item> list = new ArrayList<>();

    public ViewUpdateController() {
        this.cashView = new SparseArrayCompat<>();
    }

    public Item getItem(int position) {
        return list.get(position);
    }

    void put(int key, ListVideoAdapter.HolderItem item) {
        cashView.put(key, item);
    }

    void setList(List<Item> list) {
        ViewUpdateController.list = list;
    }

    /**
     * Unlike the adapter's version, this check does not look at TempControler.sMain.
     */
    private boolean isDownloading(Item item) {
        return item.getPath() != null &&
                item.getStatus() == 6;
    }

    /**
     * Sets the cached rows' icons using the same check/play rule as onBindViewHolder, without
     * going through the adapter.
     */
    public void downloadVersion(boolean isSelected) {
        for (int i = 0; i < cashView.size(); i++) {
            if (cashView.get(i) != null) {
                cashView.get(i).holderImage
                        .setImageResource(isSelected ? R.drawable.circle_check : R.drawable.ic_play);
            }
        }
    }

    /**
     * A position past the end of the list is ignored. The row is touched only if the holder cached
     * under that position still shows it, because a recycled holder may now display another item.
     */
    public void updateView(int position, Item item) {
        if (list.size() > position) {
            list.set(position, item);
            ListVideoAdapter.HolderItem holderItem = cashView.get(position);
            if (holderItem != null &&
                    position == holderItem.getAdapterPosition()) {
                holderItem.tvDownloadSuccess.setVisibility(isDownloading(item) ? View.VISIBLE : View.GONE);
                holderItem.llDownload.setVisibility(item.getStatus() == 1 || item.getStatus() == 3 || item.getStatus() == 4 ? View.VISIBLE : View.GONE);
                holderItem.progressBar.setProgress(item.getProgress());
            }
        }
    }

    int getCount() {
        return list.size();
    }

    public List<Item> getList(){
        return list;
    }

}
