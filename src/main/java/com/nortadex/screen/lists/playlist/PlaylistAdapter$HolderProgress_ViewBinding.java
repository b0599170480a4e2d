/*
 * Connects the footer row's progress bar and text to a PlaylistAdapter.HolderProgress, throwing if
 * either view is missing. unbind clears both fields and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.nortadex.screen.lists.playlist;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortadex.R;

public class PlaylistAdapter$HolderProgress_ViewBinding<T extends PlaylistAdapter.HolderProgress> implements Unbinder {
  protected T target;

  public PlaylistAdapter$HolderProgress_ViewBinding(T target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progress = null;
    target.tvText = null;

    this.target = null;
  }
}
