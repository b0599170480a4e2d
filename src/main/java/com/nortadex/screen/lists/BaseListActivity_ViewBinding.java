/*
 * Extends the base activity binding by finding the rvList RecyclerView in the view and assigning
 * it, which throws if the view is missing or of another type.
 */
package com.nortadex.screen.lists;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.nortadex.R;
import com.nortadex.base.MvpBaseActivity_ViewBinding;

public class BaseListActivity_ViewBinding<T extends BaseListActivity> extends MvpBaseActivity_ViewBinding<T> {
  public BaseListActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
  }
}
