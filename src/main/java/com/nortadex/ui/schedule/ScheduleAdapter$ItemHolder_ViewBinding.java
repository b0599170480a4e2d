/*
 * Finds a schedule row's day label and its collapsible content container in the row view and
 * stores them on the holder. unbind nulls both fields and the target.
 */
package com.nortadex.ui.schedule;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortadex.R;

public class ScheduleAdapter$ItemHolder_ViewBinding<T extends ScheduleAdapter.ItemHolder> implements Unbinder {
  protected T target;

  public ScheduleAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Once target is cleared, repeat calls return here.
    if (target == null) {
      return;
    }
    target.tvName = null;
    target.llContent = null;
    target = null;
  }
}
