/*
 * Attaches a click listener to tvLogin that calls goToAuth on the target fragment. unbind removes
 * the listener and drops target. No fragment fields are assigned here, so unbind clears nothing on
 * the fragment itself. A second unbind throws IllegalStateException, because target is already
 * null.
 */
package com.nortadex.screen.identification.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortadex.R;

public class RegistrationFragment_ViewBinding<T extends RegistrationFragment> implements Unbinder {
    protected T target;

    /**
     * The tvLogin view, kept so that unbind can detach its listener.
     */
    private View view2131755267;

    public RegistrationFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tvLogin, "method 'goToAuth'");
        view2131755267 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToAuth();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        view2131755267.setOnClickListener(null);
        view2131755267 = null;

        this.target = null;
    }
}
