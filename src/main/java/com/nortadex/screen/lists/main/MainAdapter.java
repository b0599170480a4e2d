/*
 * Adapts a growing list of Main items to a RecyclerView and always adds one progress row after the
 * last item. The first item is drawn with a header layout. When the progress row is bound while
 * status is FINISH, status becomes LOADING and view.load() is called, so reaching the end of the
 * list asks for more. add, which takes 30-row pages, and addDatabase append the results and reset
 * status. clearListNoLoad empties the list and stops further loads. Item and header rows open
 * FullInfoActivity for their item.
 */
package com.nortadex.screen.lists.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortadex.R;
import com.nortadex.models.Main;
import com.nortadex.screen.info.FullInfoActivity;
import com.nortadex.screen.lists.ListActivityView;
import com.nortadex.utils.Logger;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends RecyclerView.Adapter{
    private Activity activity;
    private List<Main> list;
    private ListActivityView view;
    /**
     * Status moves from FINISH to LOADING when the progress row is bound. add and addDatabase set
     * it back to FINISH, or add sets STOP_PROGRESS on a short page. clearListNoLoad sets
     * STOP_PROGRESS.
     */
    private Status status;

    public MainAdapter(Activity activity, ListActivityView view) {
        this.activity = activity;
        this.list = new ArrayList<>();
        this.view = view;
        status = Status.FINISH;
        // This runs inside the constructor, so loadDB is requested before the caller has the
        // adapter.
        view.loadDB();
    }

    //////////////////////формат вывода списка
    @Override
    public int getItemViewType(int position) {
        // The progress check comes first. With 3 items: position 0 is the header (2), positions 1
        // and 2 are items (0) and position 3 is the progress row (1). With an empty list, position
        // 0 is the progress row.
        return position == list.size() ? 1 : (position == 0) ? 2 : 0;
    }

    @Override
    public int getItemCount() {
        // The extra row is the progress row, so an empty list still has a count of 1.
        return list.size()+1;
    }


    public void addDatabase (List<Main> mainList) {
        list.addAll(mainList);
        // The range starts at the old size: 30 rows plus 30 new gives positions 30 to 59. The
        // progress row leaves its place and comes back after them, to be bound when reached.
        notifyItemRemoved(list.size() - mainList.size());
        notifyItemRangeInserted(list.size() - mainList.size(), mainList.size() + 1);
        status = Status.FINISH;
    }

    public void add(List<Main> mainList, int page) {
        // The page's range is cleared only if it is already full. For page 2 with 60 or more rows,
        // rows 30 to 59 are removed. The new rows are then appended at the end of the list, not
        // put back at that range.
        if (list.size() >= getEnd(page)){
            list.subList(getStart(page), getEnd(page)).clear();
            notifyItemRangeRemoved(getStart(page), getEnd(page) - getStart(page));
        }
        list.addAll(mainList);

        Log.w("LOGS", "Add");
        Log.w("LOGS", "Add ss");
        status = Status.FINISH;

        // A page with fewer than 30 rows, for example 12, is taken as the last one. STOP_PROGRESS
        // hides the progress row and keeps it from loading again.
        if (mainList.size() < 30)
            status = Status.STOP_PROGRESS;

        Logger.log("getStart: " + getStart(page) +" GLobal List: " + list.size() + " list: " + mainList.size());
        // As in addDatabase: the new rows and the progress row after them are inserted.
        notifyItemRemoved(list.size() - mainList.size());
        notifyItemRangeInserted(list.size() - mainList.size(), mainList.size() + 1);

        Log.w("LOGS", "Add end");

    }

    private int getStart(int page) {
        // The end is exclusive, as subList expects: page 1 covers 0 to 30 and page 3 covers 60 to
        // 90.
        return (page - 1) * 30;
    }

    private int getEnd(int page) {
        return page * 30;
    }

    public void clearListNoLoad() {
        // The status is set before the notify, so a rebind of the progress row hides it instead of
        // starting a load.
        status = Status.STOP_PROGRESS;
        // The count is taken before clear. The progress row is not part of the list and stays.
        int oldCount = list.size();
        list.clear();
        notifyItemRangeRemoved(0, oldCount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType){
            case 1:
                ViewGroup progressView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_progressbar, parent, false);
                holder = new HolderProgress(progressView);
                break;
            case 2:
                ViewGroup headerView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_header_list, parent, false);
                holder = new HolderHeader(headerView);
                break;
            default:
                ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_main_list, parent, false);
                holder = new HolderItem(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderProgress) {
            // Shown again after a stop, once loading resumes.
            holder.itemView.setVisibility(View.VISIBLE);
            // Only FINISH starts a load. While the status is LOADING, rebinding leaves the row
            // visible without sending a second request.
            if (status == Status.FINISH) {
                status = Status.LOADING;
                view.load();

            } else if (status == Status.STOP_PROGRESS) {
                holder.itemView.setVisibility(View.GONE);
            }

        } else {
            // Positions map straight into the list. The header is the first Main item shown with
            // the header layout, not a separate row.
            Main item = list.get(position);
            HolderBase vh = (HolderBase) holder;
            if (holder instanceof HolderHeader) {
                HolderHeader holderHeader = (HolderHeader) vh;
                holderHeader.tvTitle.setText(item.getTitle());
                holderHeader.itemView.setOnClickListener(view1 -> {
                    Intent intent = new Intent(activity, FullInfoActivity.class);
                    intent.putExtra("item", item);
                    activity.startActivity(intent);
                });

            } else {
                HolderItem vhItem = (HolderItem) vh;
                // Holders are recycled, so each bind collapses the description and resets the
                // icon. Without this, a reused row would keep another item's open state.
                vhItem.llDescription.setVisibility(View.GONE);
                vhItem.btnDescription.setImageResource(R.drawable.ic_open);
                vhItem.tvDescription.setText(item.getDescription().replaceAll("<br />", "\n"));
                vhItem.tvTitle.setText(item.getTitle());

                vhItem.llTop.setOnClickListener(view1 -> {
                    if (vhItem.llDescription.getVisibility() == View.GONE) {
                        vhItem.llDescription.setVisibility(View.VISIBLE);
                        vhItem.btnDescription.setImageResource(R.drawable.ic_close);
                    } else {
                        vhItem.llDescription.setVisibility(View.GONE);
                        vhItem.btnDescription.setImageResource(R.drawable.ic_open);
                    }
                });

                vhItem.btnMore.setOnClickListener(view1 -> {
                    Intent intent = new Intent(activity, FullInfoActivity.class);
                    intent.putExtra("item", item);
                    activity.startActivity(intent);
                });
            }

            // Applies to both header and item rows, since both extend HolderBase.
            Glide.with(activity)
                    .load(item.getUrlImagePreview())
                    .into(vh.ivImage);
        }
    }

    class HolderBase extends RecyclerView.ViewHolder {
        @BindView(R.id.ivImage)
        ImageView ivImage;

        HolderBase(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class HolderProgress extends RecyclerView.ViewHolder {
        @BindView(R.id.progress)
        ProgressBar progress;

        HolderProgress(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class HolderHeader extends HolderBase {
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        HolderHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class HolderItem extends HolderBase {
        @BindView(R.id.btnMore)
        Button btnMore;
        @BindView(R.id.btnDescription)
        ImageButton btnDescription;
        @BindView(R.id.tvDescription)
        TextView tvDescription;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.llDescription)
        LinearLayout llDescription;
        @BindView(R.id.llTop)
        LinearLayout llTop;

        public HolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private enum Status {
        LOADING,
        STOP_PROGRESS,
        FINISH
    }
}
