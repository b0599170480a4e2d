/*
 * Generated ButterKnife binding that fills FullInfoActivity's view fields from the inflated layout
 * and routes two clicks to it: btn_open calls open and iv_open_player calls openPlayer. The
 * superclass binding runs first. Each required lookup throws if the id is missing or the view has
 * the wrong type, so the layout and the fields must stay in step.
 */
package com.nortadex.screen.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortadex.R;
import com.nortadex.base.MvpBaseActivity_ViewBinding;

public class FullInfoActivity_ViewBinding<T extends FullInfoActivity> extends MvpBaseActivity_ViewBinding<T> {
    private View btnOpenView;
    private View openPlayerView;

    public FullInfoActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
        target.tvCategory =
                Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
        target.tvDescription =
                Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'open'");
        target.btnOpen = Utils.castView(view, R.id.btn_open, "field 'btnOpen'", TextView.class);
        btnOpenView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a fast double tap calls open only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.open();
                    }
                });
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.llDescription =
                Utils.findRequiredViewAsType(source, R.id.ll_description, "field 'llDescription'", LinearLayout.class);
        // iv_open_player has no field in the activity; it is looked up only to attach the
        // openPlayer listener.
        view = Utils.findRequiredView(source, R.id.iv_open_player, "method 'openPlayer'");
        openPlayerView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.openPlayer();
                    }
                });
    }

}
