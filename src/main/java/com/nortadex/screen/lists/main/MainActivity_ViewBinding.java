/*
 * Attaches a debouncing click listener to the fabBtn view that calls MainActivity.onClick, after
 * the base list binding has bound its own views.
 */
package com.nortadex.screen.lists.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortadex.R;
import com.nortadex.screen.lists.BaseListActivity_ViewBinding;

public class MainActivity_ViewBinding<T extends MainActivity> extends BaseListActivity_ViewBinding<T> {
    /** @noinspection FieldCanBeLocal*/
    private View clickView;

    public MainActivity_ViewBinding(T target, View view) {
        super(target, view);

        // Throws if no fabBtn view is found. The text is used only in that error message.
        clickView= Utils.findRequiredView(view, R.id.fabBtn, "method 'onClick'");
        // The debouncing listener drops a tap that arrives before the previous tap has been
        // handled.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

}
