/*
 * Sets the holder's ivImage from its item view and nulls it again on unbind. The header and item
 * bindings extend this class and add their own fields.
 */
package com.nortadex.screen.lists.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortadex.R;

public class MainAdapter$HolderBase_ViewBinding<T extends MainAdapter.HolderBase> implements Unbinder{
    protected T target;

    public MainAdapter$HolderBase_ViewBinding(T target, View source) {
        this.target = target;

        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage,"field 'ivImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivImage = null;

        this.target = null;
    }
}
