/*
 * Looks up the tvCategory text view inside a category row and stores it on the holder, then nulls
 * that field on unbind so the holder no longer refers to the view.
 */
package com.nortadex.screen.lists;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortadex.R;

public class AdapterCategories$HolderItem_ViewBinding<T extends AdapterCategories.HolderItem> implements Unbinder {
  protected T target;

  public AdapterCategories$HolderItem_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCategory = null;

    this.target = null;
  }
}
