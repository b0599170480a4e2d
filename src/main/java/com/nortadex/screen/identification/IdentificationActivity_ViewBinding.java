/*
 * Sets IdentificationActivity's viewPager and indicators fields from views found by id in source,
 * checked against the expected types. unbind nulls both fields and then drops target, so it can
 * run only once per binding.
 */
package com.nortadex.screen.identification;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortadex.R;
import com.nortadex.widgets.page.indicator.CirclePageIndicator;

public class IdentificationActivity_ViewBinding<T extends IdentificationActivity> implements Unbinder {
    protected T target;

    public IdentificationActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.indicators = Utils.findRequiredViewAsType(source, R.id.indicators, "field 'indicators'", CirclePageIndicator.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPager = null;
        target.indicators = null;

        this.target = null;
    }
}
