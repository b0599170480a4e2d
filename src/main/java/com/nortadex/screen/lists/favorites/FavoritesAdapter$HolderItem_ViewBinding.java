/*
 * Extends the image binding of a favourites row with its title, more button, description
 * container, top bar, description toggle button and description text. The parent constructor runs
 * first and binds ivImage; each lookup here then throws if its view is missing from the row or has
 * another type. Unbinding is inherited and nulls ivImage and the target.
 */
package com.nortadex.screen.lists.favorites;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.nortadex.R;

public class FavoritesAdapter$HolderItem_ViewBinding<T extends FavoritesAdapter.HolderItem> extends FavoritesAdapter$HolderBase_ViewBinding<T> {
  public FavoritesAdapter$HolderItem_ViewBinding(T target, View source) {
    super(target, source);

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btnMore, "field 'btnMore'", Button.class);
    target.llDescription = Utils.findRequiredViewAsType(source, R.id.llDescription, "field 'llDescription'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.btnDescription = Utils.findRequiredViewAsType(source, R.id.btnDescription, "field 'btnDescription'", ImageButton.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
  }
}
