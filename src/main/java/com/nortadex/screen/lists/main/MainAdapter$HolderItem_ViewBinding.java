/*
 * Binds the list item holder's title, "more" button, description toggle button and text, and the
 * top and description layouts, after the base class binds ivImage. Unbind is inherited, so only
 * ivImage is cleared.
 */
package com.nortadex.screen.lists.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.nortadex.R;

public class MainAdapter$HolderItem_ViewBinding<T extends MainAdapter.HolderItem> extends MainAdapter$HolderBase_ViewBinding<T> {
    public MainAdapter$HolderItem_ViewBinding(T target, View source) {
        super(target, source);
        // Each lookup throws if the id is missing from the item view or the view is not of the
        // given class.
        target.tvTitle= Utils.findRequiredViewAsType(source, R.id.tvTitle,"field 'tvTitle'", TextView.class);
        target.btnMore= Utils.findRequiredViewAsType(source, R.id.btnMore,"field 'btnMore'", Button.class);
        target.llDescription= Utils.findRequiredViewAsType(source, R.id.llDescription,"field 'llDescription'", LinearLayout.class);
        target.llTop= Utils.findRequiredViewAsType(source, R.id.llTop,"field 'llTop'", LinearLayout.class);
        target.btnDescription= Utils.findRequiredViewAsType(source, R.id.btnDescription,"field 'btnDescription'", ImageButton.class);
        target.tvDescription= Utils.findRequiredViewAsType(source, R.id.tvDescription,"field 'tvDescription'", TextView.class);
    }

}
