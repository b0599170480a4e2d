/*
 * Builds a dialog with four numeric fields, a start minutes/seconds pair and an end
 * minutes/seconds pair, and passes the chosen values to a subclass through selectTime. initView
 * inflates and binds the layout, limits each field to 0..59 and sets up the Ok and cancel buttons.
 * The TimeSetting constructor then prefills the fields. show captures the positive button before
 * it attaches the shared watcher to all four fields, because the watcher enables and disables that
 * button. Both the Ok handler and the watcher accept only a start that is strictly earlier than
 * the end.
 */
package com.nortadex.screen.video.settings.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortadex.R;
import com.nortadex.models.TimeSetting;
import com.nortadex.utils.InputFilterMinMax;
import com.nortadex.utils.TimeUtils;

public abstract class NumberPickerDialog extends AlertDialog.Builder {

    /**
     * Start minutes; the Ok handler reads etTime1 as start seconds, etTime2 as end minutes and
     * etTime3 as end seconds.
     */
    @BindView(R.id.etTime)
    EditText etTime;
    @BindView(R.id.etTime1)
    EditText etTime1;
    @BindView(R.id.etTime2)
    EditText etTime2;
    @BindView(R.id.etTime3)
    EditText etTime3;
    /**
     * The watcher switches this label between the empty-field message and the start-after-end
     * message.
     */
    @BindView(R.id.tvError)
    TextView tvError;

    /**
     * Null until show runs; the watcher is attached only after it is set.
     */
    private Button btnPositive;

    /**
     * All fields start empty, so show opens the dialog with Ok disabled.
     */
    public NumberPickerDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public NumberPickerDialog(@NonNull Context context, TimeSetting timeSetting) {
        super(context);
        initView();
        // Splits the setting's text form into start and end minute/second fields
        String sTime = timeSetting.toString();
        // The fixed offsets expect two-digit start minutes at 0-1, start seconds at 3-4, end
        // minutes at 8-9 and end seconds from 11 to the end of the text.
        etTime.setText(sTime.substring(0, 2));
        etTime1.setText(sTime.substring(3, 5));
        etTime2.setText(sTime.substring(8, 10));
        etTime3.setText(sTime.substring(11, sTime.length()));
        // A prefilled dialog starts with the error label hidden.
        tvError.setVisibility(View.GONE);
    }

    @SuppressLint("InflateParams")
    private void initView() {
        // The view is inflated with no parent because setView below hands it to the dialog.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_set_time, null);
        // Binding has to come before the filter and text calls below, which use the bound fields.
        ButterKnife.bind(this, view);

        // All four fields get the same 0..59 bound.
        etTime.setFilters(new InputFilter[] { new InputFilterMinMax(0, 59)});
        etTime1.setFilters(new InputFilter[] { new InputFilterMinMax(0, 59)});
        etTime2.setFilters(new InputFilter[] { new InputFilterMinMax(0, 59)});
        etTime3.setFilters(new InputFilter[] { new InputFilterMinMax(0, 59)});

        tvError.setText("\u0417\u0430\u043f\u043e\u043b\u043d\u0438\u0442\u0435 \u0432\u0441\u0435 \u043f\u043e\u043b\u044f");
        // Ok converts each point to milliseconds and compares them; a start equal to or later than
        // the end only shows a toast and calls nothing.
        setPositiveButton("Ok", (dialog, which) -> {
            int minutesStart = getIntEditText(etTime);
            int secondsStart = getIntEditText(etTime1);
            int minutesEnd = getIntEditText(etTime2);
            int secondsEnd = getIntEditText(etTime3);
            // The start point has to be before the end point
            if (TimeUtils.parseTimeToType(minutesStart, TimeUtils.TimeType.MINUTES) + (secondsStart * 1000) <
                    TimeUtils.parseTimeToType(minutesEnd, TimeUtils.TimeType.MINUTES) + (secondsEnd * 1000)) {
                // selectTime receives the raw minutes and seconds, not the millisecond totals used
                // for the check.
                selectTime(minutesStart, secondsStart, minutesEnd, secondsEnd);
                dialog.dismiss();
            } else {
                Toast.makeText(getContext(), "\u041d\u0430\u0447\u0430\u043b\u044c\u043d\u0430\u044f \u0442\u043e\u0447\u043a\u0430 \u043d\u0435 \u043c\u043e\u0436\u0435\u0442 \u0431\u044b\u0442\u044c \u0431\u043e\u043b\u044c\u0448\u0435 \u043a\u043e\u043d\u0435\u0447\u043d\u043e\u0439", Toast.LENGTH_LONG).show();
            }
        });
        // Cancel closes the dialog without calling selectTime.
        setNegativeButton("\u041e\u0442\u043c\u0435\u043d\u0430", (dialog, which) -> dialog.dismiss());

        setView(view);
    }

    /**
     * parseInt throws NumberFormatException on empty text, so callers check the fields for
     * emptiness first.
     */
    public int getIntEditText(EditText editText) {
        return Integer.parseInt(editText.getText().toString());
    }

    /**
     * Runs the same check on every edit to any field. With equal minutes, start 1:30 against end
     * 1:20 compares 30000 against 20000 ms on top of the same minute value, so Ok is disabled and
     * the order message is shown.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Checking for emptiness first keeps getIntEditText from parsing empty text.
            if (!TextUtils.isEmpty(etTime.getText()) && !TextUtils.isEmpty(etTime1.getText())
                    && !TextUtils.isEmpty(etTime2.getText()) && !TextUtils.isEmpty(etTime3.getText())) {

                int minutesStart = getIntEditText(etTime);
                int secondsStart = getIntEditText(etTime1);
                int minutesEnd = getIntEditText(etTime2);
                int secondsEnd = getIntEditText(etTime3);
                if (TimeUtils.parseTimeToType(minutesStart, TimeUtils.TimeType.MINUTES) + (secondsStart * 1000) <
                        TimeUtils.parseTimeToType(minutesEnd, TimeUtils.TimeType.MINUTES) + (secondsEnd * 1000)) {
                    tvError.setVisibility(View.GONE);
                    btnPositive.setEnabled(true);
                } else {
                    tvError.setVisibility(View.VISIBLE);
                    btnPositive.setEnabled(false);
                    tvError.setText("\u041d\u0430\u0447\u0430\u043b\u044c\u043d\u0430\u044f \u0442\u043e\u0447\u043a\u0430 \u043d\u0435 \u043c\u043e\u0436\u0435\u0442 \u0431\u044b\u0442\u044c \u0431\u043e\u043b\u044c\u0448\u0435 \u043a\u043e\u043d\u0435\u0447\u043d\u043e\u0439");
                }
            } else {
                tvError.setVisibility(View.VISIBLE);
                tvError.setText("\u0417\u0430\u043f\u043e\u043b\u043d\u0438\u0442\u0435 \u0432\u0441\u0435 \u043f\u043e\u043b\u044f");
                btnPositive.setEnabled(false);
            }
        }
    };

    /**
     * Called only from the Ok handler, and only when start is earlier than end.
     */
    public abstract void selectTime(int minutesStart, int secondsStart, int minutesEnd, int secondsEnd);

    @Override
    public AlertDialog show() {
        // The dialog and its buttons exist only after super.show returns.
        AlertDialog alertDialog = super.show();
        btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The initial state checks only that every field has text; the start/end order is first
        // checked on the first edit.
        btnPositive.setEnabled(!TextUtils.isEmpty(etTime.getText()) && !TextUtils.isEmpty(etTime1.getText())
                && !TextUtils.isEmpty(etTime2.getText()) && !TextUtils.isEmpty(etTime3.getText()));

        // A single watcher instance serves all four fields.
        etTime3.addTextChangedListener(watcher);
        etTime2.addTextChangedListener(watcher);
        etTime1.addTextChangedListener(watcher);
        etTime.addTextChangedListener(watcher);

        return alertDialog;
    }
}
