/*
 * Connects the seven views of one list row to the fields of a PlaylistAdapter.HolderItem and
 * clears them again. The constructor looks up each id within the given row view and throws if one
 * is missing or has the wrong type. unbind sets all seven fields and its own target to null.
 */
package com.nortadex.screen.lists.playlist;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortadex.R;

public class PlaylistAdapter$HolderItem_ViewBinding<T extends PlaylistAdapter.HolderItem> implements Unbinder {
  protected T target;

  public PlaylistAdapter$HolderItem_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups search only source, the inflated row, so ids need be unique only within one row.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", Button.class);
    target.llDescription = Utils.findRequiredViewAsType(source, R.id.ll_description, "field 'llDescription'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.btnDescription = Utils.findRequiredViewAsType(source, R.id.ibtn_description, "field 'btnDescription'", ImageButton.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImage = null;
    target.tvTitle = null;
    target.btnMore = null;
    target.llDescription = null;
    target.llTop = null;
    target.btnDescription = null;
    target.tvDescription = null;

    this.target = null;
  }
}
