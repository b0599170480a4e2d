/*
 * Finds the ivImage view in a favourites row and stores it on the holder; unbind nulls that field
 * and the target, so calling unbind twice throws IllegalStateException.
 */
package com.nortadex.screen.lists.favorites;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortadex.R;

public class FavoritesAdapter$HolderBase_ViewBinding<T extends FavoritesAdapter.HolderBase> implements Unbinder {
  protected T target;

  public FavoritesAdapter$HolderBase_ViewBinding(T target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImage = null;

    this.target = null;
  }
}
