/*
 * Finds the dialog's four time fields and its error label in the inflated view by id and stores
 * them on the target; unbind clears them and the target reference.
 */
package com.nortadex.screen.video.settings.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortadex.R;

public class NumberPickerDialog_ViewBinding<T extends NumberPickerDialog> implements Unbinder {
  protected T target;

  public NumberPickerDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing, and its message names the field given
    // here.
    target.etTime = Utils.findRequiredViewAsType(source, R.id.etTime, "field 'etTime'", EditText.class);
    target.etTime1 = Utils.findRequiredViewAsType(source, R.id.etTime1, "field 'etTime1'", EditText.class);
    target.etTime2 = Utils.findRequiredViewAsType(source, R.id.etTime2, "field 'etTime2'", EditText.class);
    target.etTime3 = Utils.findRequiredViewAsType(source, R.id.etTime3, "field 'etTime3'", EditText.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    // After the first unbind, target is null, so later calls return here.
    if (target == null) {
      return;
    }
    target.etTime = null;
    target.etTime1 = null;
    target.etTime2 = null;
    target.etTime3 = null;
    target.tvError = null;
    target = null;
  }
}
