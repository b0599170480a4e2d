/*
 * Extends the base activity binding by finding the rvList RecyclerView in the favourites screen
 * and assigning it, throwing if that view is missing or of another type.
 */
package com.nortadex.screen.lists.favorites;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.nortadex.R;
import com.nortadex.base.MvpBaseActivity_ViewBinding;

public class FavoritesActivity_ViewBinding<T extends FavoritesActivity> extends MvpBaseActivity_ViewBinding<T> {
  public FavoritesActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
  }
}
