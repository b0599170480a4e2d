/*
 * Draws a banner close control: a FrameLayout that stacks a circular countdown drawer, a seconds
 * label and a close image, and starts out GONE. Callers set the duration, the animation flag, the
 * image and the listener, then call startWithDelay. With animation on, a ValueAnimator sweeps the
 * arc over the duration in seconds and rewrites the label on each frame. When the time runs out it
 * hides the drawer and shows the image. Without animation, a main-looper Handler reveals the image
 * after the delay. Only the image registers this view as its click listener, so only a tap on it
 * reaches the close listener.
 */
package agency.mobster.customs;

import agency.mobster.interfaces.OnBannerCloseListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class CButton extends FrameLayout implements View.OnClickListener {

    /**
     * Paints a translucent black disc with a white arc on top; the arc grows clockwise as indSweep
     * rises from 0 to 360 degrees.
     */
    private final class ProgressBarDrawer extends View {

        /**
         * Canvas angles run clockwise from the 3 o'clock position, so 270 degrees puts the arc's
         * start at 12 o'clock.
         */
        private final float startAngle = 270f;
        /**
         * Degrees per percent of progress, so 100 percent gives a full 360-degree sweep.
         */
        private final float STEP = 3.6f;
        private int CENTER_X;
        private int CENTER_Y;
        private int RADIUS;
        private float STROKE_WIDTH = 10f;
        private int START_LEFT;
        private int START_TOP;
        private int END_RIGHT;
        private int END_BOTTOM;

        private RectF rect;
        private Paint bg_paint;
        private Paint paint;
        private float indSweep;

        public ProgressBarDrawer(Context context) {
            super(context);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(STROKE_WIDTH);
            paint.setStrokeCap(Paint.Cap.BUTT);
            bg_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bg_paint.setColor(Color.BLACK);
            bg_paint.setAlpha(150);
            bg_paint.setStyle(Paint.Style.FILL);

            indSweep = 0;
        }

        private void progressAnimate() {
            // The animated value itself is never read; the sweep comes from play time divided by
            // duration, so only the timing of this animator matters.
            ValueAnimator animator = ValueAnimator.ofFloat(0, 360);
            // duration is in seconds, so 5 becomes a 5000 ms run.
            animator.setDuration(duration * 1000);
            animator.setRepeatCount(0);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Worked example: with a 5000 ms duration at 2500 ms, percent is 50 and
                    // indSweep is 3.6 * 50 = 180 degrees, a half circle.
                    float percent = (float) animation.getCurrentPlayTime() /
                            animation.getDuration() * 100.0f;
                    indSweep = STEP * percent;
                    int playTimeMs = (int) animation.getCurrentPlayTime();
                    // Once play time reaches the duration, the image replaces the drawer and
                    // cancel stops further updates; the label is still updated once more below
                    // with the final time.
                    if (animation.getCurrentPlayTime() >= animation.getDuration()) {
                        onProgressFinished();
                        animation.cancel();
                    }
                    updateText(playTimeMs);
                    invalidate();
                }
            });
            animator.start();
        }

        // Shows the remaining seconds of the countdown.
        private void updateText(int playTimeMs) {
            // Integer division floors elapsed seconds: with duration 5 at 2500 ms this gives 5 - 2
            // = "3", and at 5000 ms it gives "0".
            String secondsLeft = String.valueOf(duration - (playTimeMs / 1000));
            if (textView.getText() != secondsLeft) {
                textView.setText(secondsLeft);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Geometry is recomputed on every draw, so the ring follows the current size. Example
            // for a 200x200 view: radius 100, stroke 5, inset (int)(20 + 2.5) = 22, arc box from
            // 22 to 178.
            CENTER_X = getWidth() / 2;
            CENTER_Y = getHeight() / 2;
            RADIUS = Math.min(CENTER_X, CENTER_Y);
            STROKE_WIDTH = 0.05f * RADIUS;
            paint.setStrokeWidth(STROKE_WIDTH);
            START_TOP = (int) (0.2f * RADIUS + STROKE_WIDTH / 2);
            START_LEFT = START_TOP;
            // The arc box is a square of side 2 * RADIUS measured from the view's top-left corner,
            // inset by START_TOP on each side.
            END_BOTTOM = 2 * RADIUS - START_TOP;
            END_RIGHT = END_BOTTOM;
            rect = new RectF(START_TOP, START_LEFT, END_RIGHT, END_BOTTOM);
            canvas.drawCircle(CENTER_X, CENTER_Y, RADIUS, bg_paint);
            canvas.drawArc(rect, startAngle, indSweep, false, paint);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private boolean useAnimation;
    private int duration;
    private ProgressBarDrawer drawer;
    private ImageView imageView;
    private TextView textView;
    private Context context;
    private Looper looper;
    private Handler handler;
    private OnBannerCloseListener bannerCloseListener;

    public CButton(Context context) {
        super(context);
        this.context = context;
        // Both the Handler and the animator callbacks touch views, so the Handler is bound to the
        // main looper.
        this.looper = Looper.getMainLooper();
        this.handler = new Handler(looper);
        this.setVisibility(GONE);
        this.drawer = new ProgressBarDrawer(context);
        this.drawer.setVisibility(INVISIBLE);
        this.addView(drawer);
        // addView has already given the child default FrameLayout LayoutParams, so this cast and
        // the edits below rely on addView coming first.
        LayoutParams params = ((LayoutParams) drawer.getLayoutParams());
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;

        this.textView = new TextView(context);
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        this.textView.setTextColor(Color.WHITE);
        this.addView(textView);
        LayoutParams txtParams = ((LayoutParams) textView.getLayoutParams());
        txtParams.width = LayoutParams.WRAP_CONTENT;
        txtParams.height = LayoutParams.WRAP_CONTENT;
        txtParams.gravity = Gravity.CENTER;

        this.imageView = new ImageView(context);
        this.imageView.setVisibility(INVISIBLE);
        this.imageView.setOnClickListener(this);
        this.addView(imageView);
        LayoutParams imageParams = (LayoutParams) imageView.getLayoutParams();
        imageParams.gravity = Gravity.CENTER;
    }

    private void onProgressFinished() {
        if (drawer != null) {
            drawer.setVisibility(View.GONE);
        }
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (this.bannerCloseListener != null && v != null) {
            this.bannerCloseListener.onBannerClose();
        }
    }

    public void setButtonCloseListener(OnBannerCloseListener listener) {
        this.bannerCloseListener = listener;
    }

    public void setButtonImageSource(int resource) {
        if (this.imageView != null) {
            this.imageView.setImageResource(resource);
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setUseAnimation(boolean animation) {
        this.useAnimation = animation;
    }

    public void startWithDelay() {
        if (useAnimation) {
            // Negative durations become 1 second on the animated path; the other path treats
            // negatives by hiding the whole control.
            duration = duration < 0 ? 1 : duration;
            imageView.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.VISIBLE);
            drawer.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
            drawer.progressAnimate();
        } else {
            drawer.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.INVISIBLE);
            setVisibility(View.VISIBLE);

            // A zero delay still goes through post, so the image appears on a later main-thread
            // pass, not inside this call.
            if (duration == 0) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setVisibility(View.VISIBLE);
                    }
                });
            } else if (duration > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setVisibility(View.VISIBLE);
                    }
                }, duration * 1000);
            } else {
                // A negative delay with animation off leaves the control GONE and the image never
                // shows.
                setVisibility(View.GONE);
            }
        }
    }
}
