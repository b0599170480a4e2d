/*
 * Shows the marker list as grid cells followed by one add cell, which appears only while there are
 * fewer than four markers. Tapping the add cell opens a time picker whose result is appended to
 * the list, and tapping a marker offers edit, delete or cancel. The list is the same object the
 * presenter holds, so changes made here and changes made through the presenter both end up in what
 * save() stores. Each change is followed by a full refresh.
 */
package com.nortadex.screen.video.settings;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortadex.R;
import com.nortadex.models.TimeSetting;
import com.nortadex.screen.video.settings.dialogs.NumberPickerDialog;

import java.util.List;

public class TimeMarkerAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int BUTTON = 1;
    private final int TIME_MARKER = 0;

    List<TimeSetting> list;
    private SettingsAnimePresenter presenter;
    private Context context;

    public TimeMarkerAdapter(Context context, List<TimeSetting> list, SettingsAnimePresenter presenter) {
        this.list = list;
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        int count = list.size();
        // Below four markers there is one extra cell for the add button: 2 markers give 3 cells
        // with the button at position 2, while 4 markers give 4 cells and no button.
        if (count < 4) count = count + 1;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last marker can be the add cell, and it exists only when
        // getItemCount added it.
        if (list.size() == position) return BUTTON;
        return TIME_MARKER;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderBtnAdd) {
            holder.itemView.setOnClickListener(view -> {
                NumberPickerDialog dialog = new NumberPickerDialog(context) {
                    @Override
                    public void selectTime(int minutesStart, int secondsStart, int minutesEnd, int secondsEnd) {
                        TimeSetting timeSetting = new TimeSetting(minutesStart, secondsStart, minutesEnd, secondsEnd);
                        list.add(timeSetting);
                        // A full refresh is needed because the count and the button position both
                        // change; going from 3 to 4 markers turns the button cell into a marker
                        // cell and drops the add cell.
                        notifyDataSetChanged();
                    }
                };
                dialog.show();
            });
        } else {
            HolderTime holderTime = (HolderTime) holder;
            holderTime.tvText.setText(list.get(position).toString());
            holder.itemView.setOnClickListener(view -> {
                new AlertDialog.Builder(context)
                        .setMessage("Выбирите действие")
                        .setPositiveButton("Изменить", (dialogInterface, i) -> {
                            // The position is read when the button is pressed, not captured at
                            // bind time, so it follows the item after earlier refreshes, and the
                            // current marker is handed to the dialog.
                            NumberPickerDialog dialog = new NumberPickerDialog(context, list.get(holder.getAdapterPosition())) {
                                @Override
                                public void selectTime(int minutesStart, int secondsStart, int minutesEnd, int secondsEnd) {
                                    TimeSetting timeSetting = new TimeSetting(minutesStart, secondsStart, minutesEnd, secondsEnd);
                                    list.set(holder.getAdapterPosition(), timeSetting);
                                    // The adapter's list and the presenter's list are one object,
                                    // so both calls store the new marker at the same index.
                                    presenter.setConfig(timeSetting, holder.getAdapterPosition());
                                    notifyDataSetChanged();
                                }
                            };
                            dialog.show();
                            dialogInterface.dismiss();
                        })
                        .setNegativeButton("Удалить", (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            // Removal goes through the presenter, which changes the list this
                            // adapter reads. A full refresh is used because removing the fourth
                            // marker brings the add cell back.
                            presenter.remove(holder.getAdapterPosition());
                            notifyDataSetChanged();
                        })
                        .setNeutralButton("Отмена", (dialogInterface, i) -> dialogInterface.dismiss()).show();
            });
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TIME_MARKER gets the add-button holder.
        return viewType == TIME_MARKER ? new HolderTime(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anime_setting_time, parent, false)) : new HolderBtnAdd(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anime_setting_add, parent, false));
    }

    /**
     * Kept non-private so the binding class in this package can name it and assign tvText.
     */
    class HolderTime extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_text)
        TextView tvText;

        HolderTime(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private class HolderBtnAdd extends RecyclerView.ViewHolder {

        HolderBtnAdd(View itemView) {
            super(itemView);
        }
    }
}
