/*
 * Fills a ListVideoAdapter.HolderItem's seven view fields from one inflated row and can clear them
 * again. The constructor keeps the holder as target so that unbind can reach it later.
 */
package com.nortadex.screen.video.list;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortadex.R;
import com.nortadex.widgets.PopupButtonDownload;

public class ListVideoAdapter$HolderItem_ViewBinding<T extends ListVideoAdapter.HolderItem> implements Unbinder {
  protected T target;

  @UiThread
  public ListVideoAdapter$HolderItem_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another class, so every
    // field is non-null once construction succeeds.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.holderImage = Utils.findRequiredViewAsType(source, R.id.holder_image, "field 'holderImage'", ImageView.class);
    target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", PopupButtonDownload.class);
    target.tvSerieNumber = Utils.findRequiredViewAsType(source, R.id.tvSerieNumber, "field 'tvSerieNumber'", TextView.class);
    target.tvDownloadSuccess = Utils.findRequiredViewAsType(source, R.id.tvDownloadSuccess, "field 'tvDownloadSuccess'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.llDownload = Utils.findRequiredViewAsType(source, R.id.llDownload, "field 'llDownload'", LinearLayout.class);
  }

  /**
   * Sets every bound field and the target back to null. A second call finds target null and
   * returns at once, so repeated unbinding does nothing.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }
    target.ivImage = null;
    target.holderImage = null;
    target.btnMenu = null;
    target.tvSerieNumber = null;
    target.tvDownloadSuccess = null;
    target.progressBar = null;
    target.llDownload = null;
    this.target = null;
  }
}
