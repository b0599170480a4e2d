/*
 * RecyclerView adapter that inflates one item_screenshot row for each string in array and has
 * Glide load that string into the row's image.
 */
package com.nortadex.screen.info;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortadex.R;
import com.bumptech.glide.Glide;

/**
 * Shows one screenshot per entry of array, both given to the constructor with the activity.
 */
public class ScreenshotAdapter extends RecyclerView.Adapter<ScreenshotAdapter.HolderItem> {

    private Activity activity;
    private String[] array;

    public ScreenshotAdapter(Activity activity, String[] array) {
        this.activity = activity;
        this.array = array;
    }

    public class HolderItem extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_screenshot)
        ImageView ivScreenshot;

        public HolderItem(View itemView) {
            super(itemView);
            // Fills ivScreenshot through the generated ScreenshotAdapter$HolderItem_ViewBinding
            // while the holder is built.
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public ScreenshotAdapter.HolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that the RecyclerView adds the row itself; the cast
        // requires the layout root to be a ViewGroup.
        ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_screenshot, parent, false);
        return new HolderItem(view);
    }

    @Override
    public int getItemCount() {
        // A null array throws here, and an empty one shows no rows.
        return array.length;
    }

    @Override
    public void onBindViewHolder(final HolderItem holder, int position) {
        // Glide.with(activity) ties each load to the activity's lifecycle; the string is passed to
        // load exactly as given.
        Glide.with(activity).load(array[position]).into(holder.ivScreenshot);
    }
}
