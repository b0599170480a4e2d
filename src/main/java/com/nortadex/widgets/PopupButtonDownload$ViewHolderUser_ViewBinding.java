/*
 * Fills the cancel and pause TextViews of PopupButtonDownload.ViewHolderUser from a source view,
 * and nulls them on unbind.
 */
package com.nortadex.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortadex.R;

public class PopupButtonDownload$ViewHolderUser_ViewBinding<T extends PopupButtonDownload.ViewHolderUser> implements Unbinder {
  protected T target;

  public PopupButtonDownload$ViewHolderUser_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, makes this lookup throw with the field named
    // in the message.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.btnPause = Utils.findRequiredViewAsType(source, R.id.btn_pause, "field 'btnPause'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCancel = null;
    target.btnPause = null;

    this.target = null;
  }
}
