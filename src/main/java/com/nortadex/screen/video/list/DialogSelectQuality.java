/*
 * Builds a quality-choice dialog from R.layout.dialog_select_qulity and routes its buttons to a
 * caller's DialogInterface.OnClickListener. The low button reports BUTTON_NEUTRAL and the high
 * button BUTTON_POSITIVE, each passing the AlertDialog as the DialogInterface. The dismiss view
 * only closes the dialog and never calls the listener. The listener does not close the dialog
 * itself, so a caller dismisses it through that argument.
 */
package com.nortadex.screen.video.list;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.nortadex.R;

public class DialogSelectQuality {
    private AlertDialog alertDialog;

    public DialogSelectQuality(Context context, final DialogInterface.OnClickListener listener) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_qulity, null);
        // initView runs before initDialog, but the click handlers read alertDialog only when
        // tapped, by which time initDialog has set it.
        initView(view, listener);
        initDialog(context, view);
    }

    private void initDialog(Context context, View view) {

        alertDialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();

        // Back presses and outside taps do not close the dialog, so only the dismiss view or the
        // caller's listener closes it.
        alertDialog.setCancelable(false);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

    }

    private void initView(View view, final DialogInterface.OnClickListener listener) {

        view.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.low).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(alertDialog, DialogInterface.BUTTON_NEUTRAL);
            }
        });
        view.findViewById(R.id.high).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }

    public void dismiss() {
        alertDialog.dismiss();
    }


    public void show() {
        alertDialog.show();
    }
}
