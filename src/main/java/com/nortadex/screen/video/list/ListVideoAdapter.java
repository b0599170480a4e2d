/*
 * Shows the series list in a RecyclerView, with one row per Item taken from a
 * ViewUpdateController. The controller owns the item list and caches each bound holder, so
 * download progress can update a row directly. A single adapter-wide mode flag decides what a tap
 * does. In selection mode a tap toggles an item's select flag and reports check() results to the
 * activity. Otherwise a tap starts the player, after a confirmation dialog when the status is 1 or
 * 3. Download, pause and cancel go through DownloadService intents keyed by the main id followed
 * by the item name.
 */
package com.nortadex.screen.video.list;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortadex.R;
import com.nortadex.models.Item;
import com.nortadex.network.download.DownloadService;
import com.nortadex.screen.video.TempControler;
import com.nortadex.utils.FileUtils;
import com.nortadex.widgets.PopupButtonDownload;
import com.bumptech.glide.Glide;

public class ListVideoAdapter extends RecyclerView.Adapter<ListVideoAdapter.HolderItem> {

    /**
     * Serves as the context for inflation, Glide, dialogs and DownloadService intents, and
     * receives the check results and startPlayer calls.
     */
    private ListVideoActivity activity;
    /**
     * Supplies both the items and the cache of holders by position that onBindViewHolder fills.
     */
    private ViewUpdateController controller;
    /**
     * Holds the adapter position of the most recently bound holder, not of any particular visible
     * row.
     */
    private int currentPosition = 0;
    /**
     * Selection mode. It chooses the row icon and whether a tap toggles selection or plays the
     * video.
     */
    private boolean isSelected = false;

    /**
     * Turns on selection mode and sets every item's select flag to select. Returns
     * {download, delete} for the bottom panel, and both are false when select is false.
     */
    boolean[] checkAll(boolean select, int lastVisiblePosition, int firstVisiblePosition) {
        boolean download = false, delete = false;
        // Selection mode turns on even when select is false, so taps keep toggling items until
        // setSelected(false) is called.
        isSelected = true;
        for (int i = 0; i < controller.getCount(); i++) {

            if (!download && controller.getItem(i).getPath() == null) {
                download = false;
            } else {
                download = true;
            }
            if (!delete && controller.getItem(i).getPath() != null) {
                delete = false;
            } else {
                delete = true;
            }
            // The flag is set on every item, but only the range passed below is re-bound; rows
            // outside it show the new state when next bound.
            controller.getItem(i).setSelect(select);
        }
        // The second argument is an item count capped at getCount(). For example, lastVisiblePosition
        // 5 with 10 items gives 7.
        notifyItemRangeChanged(firstVisiblePosition, lastVisiblePosition + 2 >= controller.getCount() ? controller.getCount() : lastVisiblePosition + 2);
        if (!select) {
            download = false;
            delete = false;
        }
        return new boolean[]{download, delete};
    }


    public ListVideoAdapter(ListVideoActivity activity, ViewUpdateController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public HolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_list_video, parent, false);
        return new HolderItem(view);
    }

    @Override
    public void onBindViewHolder(HolderItem holder, int position) {
        // Every bind overwrites this value, so after scrolling it holds whichever row was bound
        // last.
        currentPosition = holder.getAdapterPosition();
        Item item = controller.getItem(holder.getAdapterPosition());
        Glide.with(activity).load(item.getPreview())
                .into(holder.ivImage);
        holder.tvSerieNumber.setText(item.getName());
        // The icon follows the adapter-wide mode, while the item's own select flag only drives the
        // row's selected state two steps below.
        holder.holderImage.setImageResource(isSelected ? R.drawable.circle_check : R.drawable.ic_play);
        holder.tvDownloadSuccess.setVisibility(isDownloading(item) ? View.VISIBLE : View.GONE);
        // Status 1, 3 or 4 (paused) shows the download panel; 1 or 3 send a tap to the
        // confirmation dialog.
        holder.llDownload.setVisibility(item.getStatus() == 1 || item.getStatus() == 3 || item.getStatus() == 4 ? View.VISIBLE : View.GONE);
        holder.itemView.setSelected(item.isSelect());
        holder.progressBar.setProgress(item.getProgress());
        // Pause/start and cancel build their key by string concatenation, so main id 42 with name
        // "E1" gives "42E1". This requires TempControler.sMain to be set. Cancel hides the
        // download panel at once instead of waiting for a status update.
        holder.btnMenu.setOnClickListenerMenu(v -> {
            switch (v.getId()) {
                case R.id.btn_pause:
                    DownloadService.intentPauseOrStart(activity, TempControler.sMain.getId() + item.getName());
                    break;
                case R.id.btn_menu:
                    holder.btnMenu.initPopup();
                    break;
                case R.id.btn_cancel:
                    DownloadService.intentCancel(activity, TempControler.sMain.getId() + item.getName());
                    holder.llDownload.setVisibility(View.GONE);
                    Log.d("LOGS", "id: " + TempControler.sMain.getId());
                    break;
            }
        });
        // The listener keeps this bind's item, but it reads the position from the holder at tap
        // time. In selection mode it refreshes the row and tells the activity which bottom-panel
        // actions apply. Otherwise it records the position in TempControler before playing or
        // asking for confirmation.
        holder.itemView.setOnClickListener(v -> {
            if (isSelected) {
                item.setSelect(!item.isSelect());
                v.setSelected(item.isSelect());
                activity.check(check());
                notifyItemChanged(holder.getAdapterPosition());
            } else {
                TempControler.sPosition = holder.getAdapterPosition();
                if (item.getStatus() == 3 ||
                        item.getStatus() == 1) {
                    showDialog(holder.getAdapterPosition());
                } else {
                    TempControler.sListSeries = controller.getList();
                    activity.startPlayer(controller.getList(), holder.getAdapterPosition());
                }
            }
        });

        // The cache is keyed by bind position. A recycled holder can therefore sit under several
        // keys, which is why updateView compares the key with the holder's current adapter
        // position.
        controller.put(position, holder);
    }

    /**
     * Compared with the controller's check of the same name, this one also requires a main entry
     * whose id is positive.
     */
    private boolean isDownloading(Item item) {
        return item.getPath() != null &&
                item.getStatus() == 6 &&
                TempControler.sMain != null &&
                TempControler.sMain.getId() > 0L;
    }

    /**
     * The positive button stores the list in TempControler and starts the player at the position
     * passed in. The negative button only closes the dialog.
     */
    private void showDialog(int positoin) {

        new AlertDialog.Builder(activity)
                .setMessage("Видео еще не загрузилось если продолжите то видео запустится по ссылке на сайт")
                .setNegativeButton("Отмена", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("Продолжить", (dialog, which) -> {
                    TempControler.sListSeries = controller.getList();
                    activity.startPlayer(controller.getList(), positoin);
                }).show();
    }

    int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * The flags are computed the same way as in checkAll, but only over selected items, so with
     * nothing selected the result is {false, false}.
     */
    private boolean[] check() {
        boolean download = false, delete = false;
        for (int i = 0; i < controller.getCount(); i++)
            if (controller.getItem(i).isSelect()) {
                if (!download && controller.getItem(i).getPath() == null) {
                    download = false;
                } else {
                    download = true;
                }
                if (!delete && controller.getItem(i).getPath() != null) {
                    delete = false;
                } else {
                    delete = true;
                }
            }
        return new boolean[]{download, delete};
    }

    /**
     * Each selected item without a path gets a download intent carrying its index, its key (main
     * id plus name), the folder and the quality, and is then deselected. TempControler.sMain must
     * be non-null here.
     */
    void startDownload(String folder, String quality) {
        for (int i = 0; i < controller.getCount(); i++) {
            if (controller.getItem(i).isSelect() && controller.getItem(i).getPath() == null) {
                DownloadService.intentDownload(activity, i, TempControler.sMain.getId() + controller.getItem(i).getName(), controller.getItem(i), folder, quality);
                controller.getItem(i).setSelect(false);
            }
        }
    }

    /**
     * Only the mode flag is stored; rows show the matching icon when they are next bound.
     */
    void setSelected(boolean selected, int firstVisiblePosition, int lastVisiblePosition) {
        isSelected = selected;
    }

    /**
     * For each selected item that has a path, the file is deleted and the path cleared, so the row
     * counts as not downloaded afterwards. The whole list is then re-bound once, and select flags
     * are left as they were.
     */
    void delete() {
        for (int i = 0; i < getItemCount(); i++) {
            if (controller.getItem(i).isSelect() && controller.getItem(i).getPath() != null) {
                FileUtils.delete(controller.getItem(i).getPath());
                controller.getItem(i).setPath(null);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return controller.getCount();
    }

    @Override
    public void onViewAttachedToWindow(HolderItem holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(HolderItem holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Holds one row's views, which ButterKnife fills through
     * ListVideoAdapter$HolderItem_ViewBinding.
     */
    public class HolderItem extends RecyclerView.ViewHolder {

        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.holder_image)
        ImageView holderImage;
        @BindView(R.id.btn_menu)
        PopupButtonDownload btnMenu;
        @BindView(R.id.tvSerieNumber)
        TextView tvSerieNumber;
        @BindView(R.id.tvDownloadSuccess)
        TextView tvDownloadSuccess;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.llDownload)
        LinearLayout llDownload;

        /**
         * Binding runs in the constructor, so every field is set before onBindViewHolder sees the
         * holder; the returned Unbinder is not kept.
         */
        public HolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
