/*
 * RecyclerView subclass that adds no behavior of its own; its three constructors pass straight to
 * the superclass, so it can be created in code or inflated from layout XML.
 */
package com.nortadex.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerList extends RecyclerView {


    public RecyclerList(Context context) {
        super(context);
    }

    public  RecyclerList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public  RecyclerList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
