/*
 * Binds the rv_list view to rvList after the base binding has run; construction throws if the view
 * is missing or is not a RecyclerView.
 */
package com.nortadex.screen.lists.playlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.nortadex.R;
import com.nortadex.base.MvpBaseActivity_ViewBinding;

public class PlaylistActivity_ViewBinding<T extends PlaylistActivity> extends MvpBaseActivity_ViewBinding<T> {
  public PlaylistActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }
}
