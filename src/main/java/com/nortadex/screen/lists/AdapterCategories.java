/*
 * Declares an abstract RecyclerView adapter for category rows whose holder binds its tvCategory
 * view when built; subclasses supply item count, holder creation and binding.
 */
package com.nortadex.screen.lists;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortadex.R;

public abstract class AdapterCategories extends RecyclerView.Adapter<AdapterCategories.HolderItem> {


    public class HolderItem extends RecyclerView.ViewHolder {

        @BindView(R.id.tvCategory)
        TextView tvCategory;

        protected HolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
