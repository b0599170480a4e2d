/*
 * ButterKnife binding that fills a marker holder's tvText from the tv_text view and clears it
 * again on unbind.
 */
package com.nortadex.screen.video.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortadex.R;

public class TimeMarkerAdapter$HolderTime_ViewBinding<T extends TimeMarkerAdapter.HolderTime> implements Unbinder {
    protected T target;

    public TimeMarkerAdapter$HolderTime_ViewBinding(T target, View source) {
        this.target = target;

        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A cleared target means the binding was already released, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvText = null;

        this.target = null;
    }
}
