/*
 * Connects the HD switch and settings TextView of PopupButtonSettings.ViewHolderUser to views
 * found under a source view, and clears both on unbind.
 */
package com.nortadex.widgets;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortadex.R;

public class PopupButtonSettings$ViewHolderUser_ViewBinding<T extends PopupButtonSettings.ViewHolderUser> implements Unbinder {
  protected T target;

  public PopupButtonSettings$ViewHolderUser_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if btn_hd is missing or is not a SwitchCompat, and the quoted field name
    // appears in that error.
    target.btnHD = Utils.findRequiredViewAsType(source, R.id.btn_hd, "field 'btnHD'", SwitchCompat.class);
    target.btnSettingsAnime = Utils.findRequiredViewAsType(source, R.id.btn_settingsAnime, "field 'btnSettingsAnime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnHD = null;
    target.btnSettingsAnime = null;

    this.target = null;
  }
}
