/*
 * Shows playlist items followed by one extra footer row. addDatabase replaces the whole list. Each
 * item row shows a title, a description and a rounded image, and opens FullInfoActivity when
 * clicked. The footer shows its text only after a load has delivered an empty list.
 */
package com.nortadex.screen.lists.playlist;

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
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PlaylistAdapter extends RecyclerView.Adapter {
    private PlaylistActivity activity;
    private List<Main> list;
    /**
     * Stays false until the first addDatabase, so the empty text is not shown before any load.
     */
    private boolean isListFull = false;

    public PlaylistAdapter(PlaylistActivity activity) {
        this.activity = activity;
        list = new ArrayList<>();
    }

    public void addDatabase(List<Main> list) {
        // Replaces rather than appends, so reloading on every resume does not duplicate rows.
        this.list.clear();
        isListFull=true;

        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One more than the data for the footer: 3 items give 4 rows, and an empty list still
        // gives the single footer row.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position, index list.size(), is the footer (type 1); every other position
        // is an item (type 0).
        if (position == list.size())
            return 1;
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The progress bar is always hidden. Before any load both views are hidden; after loading
        // an empty table the text shows.
        if (holder instanceof HolderProgress) {
            ((HolderProgress) holder).progress.setVisibility(View.GONE);
            ((HolderProgress) holder).tvText.setVisibility(list.size() == 0&&isListFull ? View.VISIBLE : View.GONE);
        } else {
            HolderItem viewHolder = (HolderItem) holder;
            // position is below list.size() here, because the last index went to the footer type.
            final Main item = list.get(position);

            viewHolder.tvDescription.setText("Описание: "+item.getDescription());
            viewHolder.tvTitle.setText(item.getTitle());
            // Loads the preview into the row with rounded corners, radius 15 and margin 5.
            Glide.with(activity)
                    .load(item.getUrlImagePreview())
                    .bitmapTransform(new RoundedCornersTransformation(activity, 15, 5))
                    .into(viewHolder.ivImage);

            // The listener is set on every bind, so a recycled row opens the item now bound to it.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, FullInfoActivity.class);
                    // Passes the whole Main under the key "item"; this putExtra overload requires
                    // Main to be Parcelable or Serializable.
                    intent.putExtra("item", item);
                    activity.startActivity(intent);
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // viewType 1 matches the footer type from getItemViewType; any other value gets an item
        // row.
        if (viewType == 1) {
            ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_list_loading, parent, false);
            viewHolder = new HolderProgress(view);
        } else {
            ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_fragment_list, parent, false);
            viewHolder = new HolderItem(view);
        }
        return viewHolder;
    }

    /**
     * Footer holder; ButterKnife binds both views in the constructor.
     */
    public class HolderProgress extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_text)
        TextView tvText;
        @BindView(R.id.progress)
        ProgressBar progress;


        public HolderProgress(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class HolderItem extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.btn_more)
        Button btnMore;
        @BindView(R.id.ll_description)
        LinearLayout llDescription;
        @BindView(R.id.ibtn_description)
        ImageButton btnDescription;
        @BindView(R.id.tv_description)
        TextView tvDescription;
        @BindView(R.id.ll_top)
        LinearLayout llTop;

        public HolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
