package com.nortadex.widgets.diologs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;

import com.nortadex.R;
import com.nortadex.screen.lists.main.MainPresenter;

/**
 * Warns of a slow connection; with "don't show again" checked the presenter stores that the
 * warning is not shown at the next start.
 */
public class DialogSlowInternet {
    private final AlertDialog dialog;

    public DialogSlowInternet(Context context, MainPresenter presenter) {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setText(R.string.slow_internet_again);
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.slow_internet_title)
                .setMessage(R.string.slow_internet_message)
                .setView(checkBox)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (checkBox.isChecked()) presenter.setShowAgain(false);
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
