/*
 * Sets the progress holder's ProgressBar and clears it on unbind. It stands alone rather than
 * extending the base binding because the progress holder has no ivImage.
 */
package com.nortadex.screen.lists.main;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortadex.R;

public class MainAdapter$HolderProgress_ViewBinding<T extends MainAdapter.HolderProgress> implements Unbinder{
    protected T target;

    public MainAdapter$HolderProgress_ViewBinding(T target, View source) {
        this.target = target;
        target.progress= Utils.findRequiredViewAsType(source, R.id.progress,"field 'progress'", ProgressBar.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.progress = null;

        this.target = null;
    }
}
