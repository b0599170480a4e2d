/*
 * TextView that sets its typeface to KhmerUI.ttf from the app's fonts asset folder in both
 * constructors, so instances made in code and inflated from XML look the same.
 */
package com.nortadex.widgets;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextView extends TextView {

    public FontTextView(Context context) {
        super(context);
        setFonts();
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFonts();
    }

    private void setFonts() {
        AssetManager am = getContext().getAssets();
        // Each instance loads its own Typeface, and a missing asset makes createFromAsset throw.
        Typeface typeface = Typeface.createFromAsset(am, "fonts/" + "KhmerUI.ttf");
        setTypeface(typeface);
    }

}
