/*
 * Connects the list screen's layout to a ListVideoActivity once the parent binding has run. It
 * looks up three views by id and stores them in the activity's fields. It gives five more views
 * listeners that forward to the activity's onCheck, onClick and onClickBottomPanel methods.
 * Because every lookup is a required one, a layout without any of these ids fails while this
 * constructor runs. Each view that gets a listener is also kept in a field of this binding.
 */
package com.nortadex.screen.video.list;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortadex.R;
import com.nortadex.base.MvpBaseActivity_ViewBinding;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class ListVideoActivity_ViewBinding<T extends ListVideoActivity> extends MvpBaseActivity_ViewBinding<T> {
  private View view2131755192;

  private View view2131755333;

  private View view2131755334;

  private View view2131755194;

  private View view2131755193;

  @UiThread
  public ListVideoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the id is absent or the view is not the given class, so a
    // wrong widget type in the layout fails here rather than at first use.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.rlDownload = Utils.findRequiredViewAsType(source, R.id.rlDownload, "field 'rlDownload'", RelativeLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", MaterialSearchView.class);
    View view;
    // The select-all box gets a checked-change listener rather than a click listener, so onCheck
    // receives the new checked state along with the button.
    view = Utils.findRequiredView(source, R.id.cbSelectAll, "method 'onCheck'");
    view2131755192 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton p0, boolean p1) {
            target.onCheck(p0, p1);
          }
        });
    // search and tvBack share onClick, so the activity has to branch on the view id.
    view = Utils.findRequiredView(source, R.id.search, "method 'onClick'");
    view2131755333 = view;
    // DebouncingOnClickListener hands a click to doClick only when no other debounced click has
    // just been handled, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'onClick'");
    view2131755334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // delete and download both go to onClickBottomPanel and are told apart by view id.
    view = Utils.findRequiredView(source, R.id.delete, "method 'onClickBottomPanel'");
    view2131755194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomPanel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "method 'onClickBottomPanel'");
    view2131755193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomPanel(p0);
      }
    });
  }
}
