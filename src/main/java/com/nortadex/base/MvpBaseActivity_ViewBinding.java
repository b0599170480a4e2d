/*
 * Unbinder for MvpBaseActivity that binds no views; unbind only clears the target and throws
 * IllegalStateException on a second call.
 */
package com.nortadex.base;

import android.view.View;

import butterknife.Unbinder;

public class MvpBaseActivity_ViewBinding<T extends MvpBaseActivity> implements Unbinder {
    protected T target;

    public MvpBaseActivity_ViewBinding(T target, View source) {
        this.target = target;
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
