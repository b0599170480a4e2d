/*
 * Sets the header holder's tvTitle after the base class binds ivImage. Unbind is inherited and
 * clears only ivImage.
 */
package com.nortadex.screen.lists.main;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.nortadex.R;

public class MainAdapter$HolderHeader_ViewBinding<T extends MainAdapter.HolderHeader> extends MainAdapter$HolderBase_ViewBinding<T> {
    public MainAdapter$HolderHeader_ViewBinding(T target, View source) {
        super(target, source);
        target.tvTitle= Utils.findRequiredViewAsType(source, R.id.tvTitle,"field 'tvTitle'", TextView.class);

    }

}
