/*
 * Connects SettingsActivity to its layout: it looks up each bound view by id, assigns it to the
 * activity's field and attaches listeners that call the annotated handlers. Both switches go to
 * onChecked, the cache button to onClick, a spinner selection to onItemClick with its position,
 * and the logout and download rows to logout and onClickDownload. Every lookup is required, so a
 * layout missing any of these ids fails during construction. The error names the field or method
 * from the description string.
 */
package com.nortadex.screen.settings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortadex.R;
import com.nortadex.base.MvpBaseActivity_ViewBinding;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> extends MvpBaseActivity_ViewBinding<T> {

  /**
   * Each view that got a listener is kept here, so the binding holds references to all six
   * listener views.
   */
  private View oldPlayerView;
  private View autoCleanCacheView;
  private View cleanCacheView;
  private View spinnerView;
  private View logoutView;
  private View downloadView;

  public SettingsActivity_ViewBinding(T target, View source) {
    super(target, source);

    View view;
    target.tvLinkGroup = Utils.findRequiredViewAsType(source, R.id.tvLinkGroup, "field 'tvLinkGroup'", TextView.class);
    // The description string appears only in the error thrown when the id is missing from the
    // source view.
    view = Utils.findRequiredView(source, R.id.scOldPlayer, "field 'scOldPlayer' and method 'onChecked'");
    target.scOldPlayer = Utils.castView(view, R.id.scOldPlayer, "field 'scOldPlayer'", SwitchCompat.class);
    oldPlayerView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.scAutoCleanCache, "field 'scAutoCleanCache' and method 'onChecked'");
    target.scAutoCleanCache = Utils.castView(view, R.id.scAutoCleanCache, "field 'scAutoCleanCache'", SwitchCompat.class);
    autoCleanCacheView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCleanCache, "field 'btnCleanCache' and method 'onClick'");
    target.btnCleanCache = Utils.castView(view, R.id.btnCleanCache, "field 'btnCleanCache'", Button.class);
    cleanCacheView = view;
    // Click listeners are wrapped in DebouncingOnClickListener, which suppresses rapid repeat
    // clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.spinner, "field 'spinner' and method 'onItemClick'");
    target.spinner = Utils.castView(view, R.id.spinner, "field 'spinner'", Spinner.class);
    spinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the adapter position is passed on; the row view and row id are dropped.
        target.onItemClick(p2);
      }

      // Clearing the selection is ignored, so the stored storage index stays as it was.
      @Override public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // The logout and download rows get listeners but no activity field.
    view = Utils.findRequiredView(source, R.id.llLogout, "method 'logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDownload, "method 'onClickDownload'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickDownload();
      }
    });
  }
}
