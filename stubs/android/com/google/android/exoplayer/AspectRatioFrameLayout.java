// A small stand-in written for this project for ExoPlayer 1's AspectRatioFrameLayout: shrinks itself to the set ratio.
package com.google.android.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectRatioFrameLayout extends FrameLayout {
    private float aspectRatio;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float widthHeightRatio) {
        if (widthHeightRatio != aspectRatio) {
            aspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio == 0)
            return;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Unlike ExoPlayer's class, which leaves the view as measured when it is within 1% of the
        // ratio, this stub resizes for any difference.
        if (width > height * aspectRatio)
            width = Math.round(height * aspectRatio);
        else
            height = Math.round(width / aspectRatio);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
