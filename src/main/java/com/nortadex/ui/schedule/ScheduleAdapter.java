/*
 * Shows one row for each of seven fixed weekday labels, and each row expands to list the schedule
 * entries whose day matches its position. Every bind rebuilds a row's entries from the full list.
 * Tapping an entry asks the presenter to open it.
 */
package com.nortadex.ui.schedule;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortadex.R;
import com.nortadex.models.Schedule;

import java.util.ArrayList;
import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ItemHolder> {
    private SchedulePresenter presenter;
    private List<Schedule> mList;
    /**
     * The index into this list is compared with Schedule.getDay, so day 0 maps to the first label.
     */
    private List<String> dayWeek;

    ScheduleAdapter(List<Schedule> mList, SchedulePresenter presenter) {
        this.presenter = presenter;
        this.mList = mList;

        dayWeek = new ArrayList<>();
        dayWeek.add("\u041f\u043e\u043d\u0435\u0434\u0435\u043b\u044c\u043d\u0438\u043a");
        dayWeek.add("\u0412\u0442\u043e\u0440\u043d\u0438\u043a");
        dayWeek.add("\u0421\u0440\u0435\u0434\u0430");
        dayWeek.add("\u0427\u0435\u0442\u0432\u0435\u0440\u0433");
        dayWeek.add("\u041f\u044f\u0442\u043d\u0438\u0446\u0430");
        dayWeek.add("\u0421\u0443\u0431\u0431\u043e\u0442\u0430");
        dayWeek.add("\u0412\u043e\u0441\u043a\u0440\u0435\u0441\u0435\u043d\u044c\u0435");
    }

    @Override
    public int getItemCount() {
        // The row count is always seven, whatever mList holds; an entry whose day is outside 0..6
        // never appears.
        return dayWeek.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.llContent)
        LinearLayout llContent;

        ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        holder.tvName.setText(dayWeek.get(position));
        // A recycled holder may come expanded from another day; each day is bound collapsed.
        holder.itemView.setSelected(false);
        holder.llContent.setVisibility(View.GONE);

        // Removes the entry views left by a previous bind so the recycled container does not keep
        // another day's rows.
        if (holder.llContent.getChildCount() > 0) {
            holder.llContent.removeAllViews();
        }
        // One row per anime scheduled on this weekday
        for (Schedule data : mList) {
            // Each bound row scans the whole of mList once.
            if (data.getDay() == position) {
                // attachToRoot is false, so llContent supplies the layout params and addView below
                // does the attaching.
                View view = LayoutInflater.from(holder.llContent.getContext()).inflate(R.layout.item_schedule_content, holder.llContent, false);
                final TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
                // A null time or name is shown as empty text.
                tvTime.setText(data.getTime() != null ? data.getTime() : "");
                ((TextView) view.findViewById(R.id.tvName)).setText(data.getName() != null ? data.getName() : "");
                // Each lambda captures its own loop entry, so each view opens its own schedule
                // item.
                view.setOnClickListener(v -> presenter.openAnime(data));
                holder.llContent.addView(view);
            }
        }

        // Tapping a day expands or collapses its list
        holder.itemView.setOnClickListener(v -> {
            // The selected state flips on each tap and visibility follows it; a rebind resets the
            // row to collapsed.
            v.setSelected(!v.isSelected());
            if (v.isSelected()) {
                holder.llContent.setVisibility(View.VISIBLE);
            } else {
                holder.llContent.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_day, parent, false));
    }
}
