/*
 * Connects AuthFragment's etLogin, etPass and tvLink fields and three click handlers to views in
 * source. tvLink calls openSite, tvReg calls goToRegistration and btnLogin calls onClick. Each
 * clicked view is kept in its own field so that unbind can detach its listener. The listeners are
 * ButterKnife DebouncingOnClickListeners, which drop a click that closely follows another.
 */
package com.nortadex.screen.identification.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortadex.R;

public class AuthFragment_ViewBinding<T extends AuthFragment> implements Unbinder {
    protected T target;

    /**
     * The tvLink view, kept so that unbind can clear its listener.
     */
    private View view2131755266;

    /**
     * The tvReg view, kept for unbind.
     */
    private View view2131755265;

    /**
     * The btnLogin view, kept for unbind.
     */
    private View view2131755264;

    public AuthFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.etLogin = Utils.findRequiredViewAsType(source, R.id.etLogin, "field 'etLogin'", EditText.class);
        target.etPass = Utils.findRequiredViewAsType(source, R.id.etPass, "field 'etPass'", EditText.class);
        // tvLink is both a field and a click target. It is found once as a plain View, cast for
        // the field, and the same reference receives the listener.
        view = Utils.findRequiredView(source, R.id.tvLink, "field 'tvLink' and method 'openSite'");
        target.tvLink = Utils.castView(view, R.id.tvLink, "field 'tvLink'", TextView.class);
        view2131755266 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openSite();
            }
        });
        // tvReg only triggers a method, so no fragment field is assigned for it.
        view = Utils.findRequiredView(source, R.id.tvReg, "method 'goToRegistration'");
        view2131755265 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToRegistration();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
        view2131755264 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // After the first unbind, target is null, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etLogin = null;
        target.etPass = null;
        target.tvLink = null;

        // Removing each listener stops the views from calling into the fragment after unbind.
        view2131755266.setOnClickListener(null);
        view2131755266 = null;
        view2131755265.setOnClickListener(null);
        view2131755265 = null;
        view2131755264.setOnClickListener(null);
        view2131755264 = null;

        this.target = null;
    }
}
