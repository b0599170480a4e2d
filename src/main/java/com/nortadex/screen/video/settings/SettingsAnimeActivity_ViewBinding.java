/*
 * ButterKnife binding that finds the grid and both switches in the inflated layout and stores them
 * in the activity's fields. It forwards each switch's checked-change event to the activity's
 * single onChecked handler. The raw switch views are also kept in hdView and autoNextView.
 */
package com.nortadex.screen.video.settings;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.internal.Utils;

import com.nortadex.R;
import com.nortadex.base.MvpBaseActivity_ViewBinding;

public class SettingsAnimeActivity_ViewBinding<T extends SettingsAnimeActivity> extends MvpBaseActivity_ViewBinding<T> {

    private View hdView;
    private View autoNextView;

    public SettingsAnimeActivity_ViewBinding(T target, View source) {
        super(target, source);
        // A required lookup throws if the id is absent or the view has another type, and the
        // quoted string names the field in that error.
        target.rlGrid = Utils.findRequiredViewAsType(source, R.id.et_grid, "field 'rlGrid'", RecyclerView.class);

        hdView = Utils.findRequiredView(source, R.id.sc_is_hd, "field 'scHD' and method 'onChecked'");
        target.scHD = Utils.castView(hdView, R.id.sc_is_hd, "field 'scHD'", SwitchCompat.class);
        ((CompoundButton) hdView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // The switch itself is passed so that onChecked can tell HD from auto-next by its
                // id.
                target.onChecked(p0, p1);
            }
        });
        autoNextView = Utils.findRequiredView(source, R.id.sc_is_auto_nextAnime, "field 'scAutoNext' and method 'onChecked'");
        target.scAutoNext = Utils.castView(autoNextView, R.id.sc_is_auto_nextAnime, "field 'scAutoNext'", SwitchCompat.class);
        ((CompoundButton) autoNextView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onChecked(p0, p1);
            }
        });
    }
}
