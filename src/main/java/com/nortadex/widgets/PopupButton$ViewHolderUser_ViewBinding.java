/*
 * Binds the two TextViews of PopupButton.ViewHolderUser to views found under a source view, and
 * clears them again on unbind.
 */
package com.nortadex.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortadex.R;

public class PopupButton$ViewHolderUser_ViewBinding<T extends PopupButton.ViewHolderUser> implements Unbinder {
  protected T target;

  public PopupButton$ViewHolderUser_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and the
    // quoted field name appears in that error.
    target.btnAddListLike = Utils.findRequiredViewAsType(source, R.id.btn_add_list_watching_later, "field 'btnAddListLike'", TextView.class);
    target.btnAddBookmarks = Utils.findRequiredViewAsType(source, R.id.btn_add_bookmarks, "field 'btnAddBookmarks'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnAddListLike = null;
    target.btnAddBookmarks = null;

    this.target = null;
  }
}
