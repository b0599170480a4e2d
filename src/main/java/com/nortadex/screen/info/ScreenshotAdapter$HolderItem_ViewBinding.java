/*
 * Generated binding that sets a screenshot holder's ivScreenshot from its item view and clears it
 * again on unbind.
 */
package com.nortadex.screen.info;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortadex.R;

public class ScreenshotAdapter$HolderItem_ViewBinding<T extends ScreenshotAdapter.HolderItem> implements Unbinder {
    protected T target;

    public ScreenshotAdapter$HolderItem_ViewBinding(T target, View source) {
        this.target = target;

        target.ivScreenshot = Utils.findRequiredViewAsType(source, R.id.iv_screenshot, "field 'ivScreenshot'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ivScreenshot = null;
        this.target = null;
    }
}
