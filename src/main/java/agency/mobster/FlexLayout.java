/*
 * Wraps app content and a FlexBanner overlay in one FrameLayout. The constructors build a
 * transparent inner frame that fills the layout and then add the banner above it. Each addView
 * overload sends any other view into that inner frame, so children declared in XML or added later
 * sit under the banner. show() starts a banner load, and the banner's callbacks turn touch
 * interception on when it is ready and off when it closes.
 */
package agency.mobster;

import agency.mobster.abstractions.Banner;
import agency.mobster.data.BannerData;
import agency.mobster.enums.BannerType;
import agency.mobster.utils.OSUtils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class FlexLayout extends FrameLayout {

    private Context context;
    private FlexBanner flexBanner;
    private FrameLayout childLayout;

    public FlexLayout(Context context) {
        super(context);
        init(context);
    }
    public FlexLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    /**
     * childLayout must exist before either addView call because the overrides compare against it,
     * and it is added first so it is drawn beneath the banner.
     */
    private void init(Context context) {
        this.context = context;
        flexBanner = new FlexBanner(context);

        childLayout = new FrameLayout(context);
        childLayout.setBackgroundColor(Color.TRANSPARENT);

        addView(childLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(flexBanner);
    }

    @Override
    public void addView(View child, int index) {
        // The identity test keeps the two internal views on this layout and reroutes everything
        // else; each overload below repeats the same test.
        if (child != flexBanner && child != childLayout) {
            childLayout.addView(child, index);
        } else {
            super.addView(child, index);
        }
    }

    @Override
    public void addView(View child, int width, int height) {
        if (child != flexBanner && child != childLayout) {
            childLayout.addView(child, width, height);
        } else {
            super.addView(child, width, height);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child != flexBanner && child != childLayout) {
            childLayout.addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (child != flexBanner && child != childLayout) {
            childLayout.addView(child, params);
        } else {
            super.addView(child, params);
        }
    }

    /**
     * Set from the banner's data when it becomes ready and cleared on close or open-close; while
     * false, normal FrameLayout dispatch applies.
     */
    private boolean interceptTouch = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(interceptTouch) {
            // Returns true when y is above the banner's top or at or below its bottom, so those
            // touches are intercepted and the banner strip keeps its own. Example: with the banner
            // at top 0 and bottom 480, a touch at y 700 is intercepted and one at y 200 is not.
            return !(ev.getY() >= flexBanner.getTop()) || !(ev.getY() < flexBanner.getBottom());
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void show(String rhash) {
        // The literal "rhash" is the request key and the argument is its value; a null value makes
        // Banner.show do nothing.
        flexBanner.show(BannerType.FLEX, "rhash", rhash);
    }

    private final class FlexBanner extends Banner {

        public FlexBanner(final Context context) {
            super(context);
            setButtonImageSource(R.drawable.ic_mobster_cross_circle);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (bannerData != null) {
                final int screenHeight = OSUtils.getScreenHeight(context);
                final int screenWidth = OSUtils.getScreenWidth(context);
                // In landscape (width greater than height) the horizontal size is used, otherwise
                // the vertical one, in dp scaled by density: 30 dp at density 2 gives 60 px.
                final int closeButtonSizePx = (int)( (screenWidth > screenHeight? bannerData.getClose_obj_hsize() : bannerData.getClose_obj_vsize()) * OSUtils.getScreenDensity(context) );
                if(!bannerData.isFullScreen()) {
                    // bannerHeight
                    LayoutParams wvlp = (LayoutParams) webView.getLayoutParams();
                    // A percentage of screen height capped at 100, multiplied before dividing so
                    // integer math keeps precision: 1920 px at 25 gives 480 px.
                    wvlp.height = OSUtils.getScreenHeight(context) * Math.min(bannerData.getBanner_height(), 100) / 100;
                    // Sets the banner's own gravity and branches on it, reserving half the close
                    // button size on the side away from the screen edge; other gravity values
                    // leave the margins untouched.
                    switch ( ((LayoutParams) getLayoutParams()).gravity = bannerData.getBanner_pos_gravity() ) {
                        case Gravity.TOP :
                            wvlp.bottomMargin = closeButtonSizePx/2;
                            break;
                        case Gravity.BOTTOM :
                            wvlp.topMargin = closeButtonSizePx/2;
                            break;
                        case Gravity.CENTER :
                            wvlp.bottomMargin = wvlp.topMargin = closeButtonSizePx/2;
                            break;
                    }
                } else {
                    LayoutParams wvlp = (LayoutParams) webView.getLayoutParams();
                    // Fullscreen banners take the inner content frame's measured height and drop
                    // all margins.
                    wvlp.height = childLayout.getMeasuredHeight();
                    wvlp.setMargins(0, 0, 0, 0);
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public void onBannerParamsLoaded(BannerData banner) {
            LayoutParams btlp = (LayoutParams) clsButton.getLayoutParams();
            btlp.gravity = banner.getClose_pos_gravity();
            if (!banner.isFullScreen()) {
                LayoutParams vtlp = ( LayoutParams) getLayoutParams();
                vtlp.gravity = banner.getBanner_pos_gravity();
                // A banner pinned to the top moves a top-corner button to the matching bottom
                // corner, and a bottom banner does the reverse, matching the margin reserved in
                // onMeasure; other combinations keep the requested gravity.
                switch ( vtlp.gravity ) {
                    case Gravity.TOP :
                        if (btlp.gravity == (Gravity.TOP | Gravity.END)) {
                            btlp.gravity = Gravity.BOTTOM | Gravity.END;
                        } else {
                            if (btlp.gravity == (Gravity.TOP | Gravity.START)) {
                                btlp.gravity = Gravity.BOTTOM | Gravity.START;
                            }
                        }
                        break;
                    case Gravity.BOTTOM :
                        if (btlp.gravity == (Gravity.BOTTOM | Gravity.END)) {
                            btlp.gravity = Gravity.TOP | Gravity.END;
                        } else {
                            if (btlp.gravity == (Gravity.BOTTOM | Gravity.START)) {
                                btlp.gravity = Gravity.TOP | Gravity.START;
                            }
                        }
                        break;
                }
            }
            super.onBannerParamsLoaded(banner);
        }

        @Override
        public void onBannerReady() {
            if(bannerData!=null && webView !=null ) {
                interceptTouch = bannerData.isInterceptScroll();
            }
            super.onBannerReady();
        }

        @Override
        public void onBannerClose() {
            // Cleared before the parent drops bannerData, so touches outside the strip reach the
            // content again.
            interceptTouch = false;
            super.onBannerClose();
        }

        @Override
        public void onBannerOpenClose(String url) {
            interceptTouch = false;
            super.onBannerOpenClose(url);
        }
    }

}
