/*
 * Finds the progress bar in the favourites list's footer row and stores it on the holder; unbind
 * nulls that field and the target, so a second unbind throws IllegalStateException.
 */
package com.nortadex.screen.lists.favorites;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortadex.R;

public class FavoritesAdapter$HolderProgress_ViewBinding<T extends FavoritesAdapter.HolderProgress> implements Unbinder {
  protected T target;

  public FavoritesAdapter$HolderProgress_ViewBinding(T target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progress = null;

    this.target = null;
  }
}
