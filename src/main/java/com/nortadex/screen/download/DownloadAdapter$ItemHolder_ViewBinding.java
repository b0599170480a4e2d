/*
 * Fills an ItemHolder's tvName and btnDelete from its row view and keeps the holder as the target.
 * unbind nulls both fields and then the target reference, so calling unbind a second time throws
 * IllegalStateException instead of clearing the fields again.
 */
package com.nortadex.screen.download;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortadex.R;

public class DownloadAdapter$ItemHolder_ViewBinding<T extends DownloadAdapter.ItemHolder> implements Unbinder {
  protected T target;

  public DownloadAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvName'", TextView.class);
    target.btnDelete = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.btnDelete = null;

    this.target = null;
  }
}
