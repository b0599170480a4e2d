/*
 * Favourites list adapter that shows item rows followed by a single footer row holding a progress
 * indicator. Items arrive through addDatabase for stored data and add for server data, and status
 * decides whether the footer is hidden. Each item row shows an image, a title and a collapsible
 * description, and its more button opens FullInfoActivity with that item. The constructor
 * immediately asks the view to loadDB, so the view's loading must already work when the adapter is
 * built.
 */
package com.nortadex.screen.lists.favorites;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FavoritesAdapter extends RecyclerView.Adapter {

    private Activity activity;

    private List<Main> list;

    private ListActivityView view;

    /**
     * FINISH at start and after addDatabase, STOP_PROGRESS after add; only STOP_PROGRESS changes
     * the footer in onBindViewHolder.
     */
    private Status status;


    public FavoritesAdapter(Activity activity, ListActivityView view) {
        this.activity = activity;
        list = new ArrayList<>();
        this.view = view;
        status = Status.FINISH;
        view.loadDB();
    }

    public void addDatabase(List<Main> list) {
        this.list.addAll(list);
        // Announces only the appended range: with 3 rows shown and 2 new, size is 5, so the start
        // is 5 - 2 = 3 and the count 2, keeping the footer last.
        this.notifyItemRangeInserted(this.list.size() - list.size(), list.size());
        status = Status.FINISH;
    }

    public void add(List<Main> list) {
        this.list.addAll(list);
        status = Status.STOP_PROGRESS;
        // A full rebind makes the footer row see STOP_PROGRESS and hide; notifying only the new
        // range might leave the footer bound with its old visibility.
        this.notifyDataSetChanged();
    }

    // One extra row at the end holds the progress indicator
    @Override
    public int getItemCount() {
        // An empty list still yields 1, so the footer shows alone.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() is the footer, e.g. position 3 when 3 items are held; type 1 picks
        // the progress layout and 0 the item layout.
        if (position == list.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
                ViewGroup llProgress = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_favorites_progress, parent, false);
                holder = new HolderProgress(llProgress);
                break;
            default:
                ViewGroup llItem = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_favorites, parent, false);
                holder = new HolderItem(llItem);
                break;
        }

        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderProgress) {
            // Outside STOP_PROGRESS the footer keeps whatever visibility it already had.
            if (status == Status.STOP_PROGRESS) {
                holder.itemView.setVisibility(View.GONE);
            }
        } else {
            final Main item = list.get(position);
            HolderBase temp = (HolderBase) holder;
            final HolderItem holderItem = (HolderItem) temp;
            // Holders are reused, so each bind resets the description to collapsed; otherwise a
            // row could open expanded because an earlier item was.
            holderItem.llDescription.setVisibility(View.GONE);
            holderItem.btnDescription.setImageResource(R.drawable.ic_open);
            // Line breaks arrive as the literal tag <br /> and become newlines; a null description
            // throws here.
            holderItem.tvDescription.setText(item.getDescription().replaceAll("<br />", "\n"));
            holderItem.tvTitle.setText(item.getTitle());
            // Visibility and icon flip together, so the icon shows close while expanded and open
            // while collapsed.
            holderItem.llTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holderItem.llDescription.getVisibility() == View.GONE) {
                        holderItem.llDescription.setVisibility(View.VISIBLE);
                        holderItem.btnDescription.setImageResource(R.drawable.ic_close);
                    } else {
                        holderItem.llDescription.setVisibility(View.GONE);
                        holderItem.btnDescription.setImageResource(R.drawable.ic_open);
                    }
                }
            });
            holderItem.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, FullInfoActivity.class);
                    // The whole item is passed as the extra named item, so Main must be
                    // Serializable or Parcelable for this call to compile.
                    intent.putExtra("item", item);
                    activity.startActivity(intent);
                }
            });
            // Glide tied to the activity follows its lifecycle; a reused holder gets the new image
            // in the same view.
            Glide.with(activity).load(item.getUrlImagePreview()).into(temp.ivImage);
        }

    }

    /**
     * Footer holder; its progress bar is only bound, and onBindViewHolder hides the whole row
     * instead.
     */
    class HolderProgress extends RecyclerView.ViewHolder {

        @BindView(R.id.progress)
        ProgressBar progress;

        HolderProgress(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class HolderBase extends RecyclerView.ViewHolder {

        @BindView(R.id.ivImage)
        ImageView ivImage;

        HolderBase(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Full item row; HolderBase binds the image, these fields bind the rest.
     */
    public class HolderItem extends HolderBase {

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.btnMore)
        Button btnMore;

        @BindView(R.id.llDescription)
        LinearLayout llDescription;

        @BindView(R.id.llTop)
        LinearLayout llTop;

        @BindView(R.id.btnDescription)
        ImageButton btnDescription;

        @BindView(R.id.tvDescription)
        TextView tvDescription;

        public HolderItem(View itemView) {
            super(itemView);
            // ButterKnife picks a binding by the object's runtime class, so the bind in HolderBase
            // already fills these fields and this call repeats the lookups.
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Footer state, private to the adapter.
     */
    private enum Status {
        LOADING,
        STOP_PROGRESS,
        FINISH

    }

}
