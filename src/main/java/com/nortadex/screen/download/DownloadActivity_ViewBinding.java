/*
 * Binds rvList to the R.id.rv_list view after the base class binds its own views;
 * findRequiredViewAsType fails if that view is missing or is not a RecyclerView.
 */
package com.nortadex.screen.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.nortadex.R;
import com.nortadex.base.MvpBaseActivity_ViewBinding;

public class DownloadActivity_ViewBinding<T extends DownloadActivity> extends MvpBaseActivity_ViewBinding<T> {
  public DownloadActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }
}
