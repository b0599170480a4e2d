/*
 * Renders one row per download name, each with a title and a delete button. Tapping a row opens
 * ListVideoActivity with the name as the "title" extra. Tapping delete goes through the presenter,
 * which asks the view to confirm. The list is the presenter's own object, stored by reference, so
 * deletions show after the activity notifies the adapter.
 */
package com.nortadex.screen.download;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortadex.R;
import com.nortadex.screen.video.list.ListVideoActivity;

import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter {
    private List<String> arrayName;
    private DownloadPresenter presenter;



    public DownloadAdapter(List<String> arrayName, DownloadPresenter presenter){
        this.arrayName = arrayName;
        this.presenter = presenter;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false));
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list, so it drops by one after each confirmed delete.
        return arrayName.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemHolder) holder).tvName.setText(arrayName.get(holder.getAdapterPosition()));
        // The position is read when the click happens rather than when the row is bound, so it
        // follows rows that have shifted since binding.
        holder.itemView.setOnClickListener(v ->{
            Log.d("LOGS", "Click");
            holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), ListVideoActivity.class).putExtra("title", arrayName.get(holder.getAdapterPosition())));
        });
        ((ItemHolder) holder).btnDelete.setOnClickListener(v -> {
            presenter.deleteItem(holder.getAdapterPosition());
        });
    }

    /**
     * Its fields are filled by ButterKnife.bind through DownloadAdapter$ItemHolder_ViewBinding,
     * and both must exist in item_download.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_name) TextView tvName;
        @BindView(R.id.btn_delete) View btnDelete;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
