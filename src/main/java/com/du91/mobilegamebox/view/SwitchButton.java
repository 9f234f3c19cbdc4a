/*
 * Draws an on/off switch from five bitmaps and moves its thumb by dragging, tapping or a timed
 * slide animation. The state is held in checked, and the thumb's centre is held in position, which
 * stays between minPosition and maxPosition. thumbX is the left edge derived from position for
 * drawing. A touch either becomes a tap, which calls performClick and animates toward the opposite
 * state, or a drag, which animates toward whichever half the thumb was released in. The animation
 * runs in 16 ms frames and, once it reaches an end, posts an AnimationStep that calls setChecked.
 * Only setChecked changes the state and notifies listeners.
 */
package com.du91.mobilegamebox.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.du91.mobilegamebox.R;

public class SwitchButton extends CheckBox {

    /**
     * True while frames are being scheduled; doAnimationStep clears it at either end of the track.
     */
    boolean animating;

    // Animation properties.
    float minPosition, maxPosition;

    float position, animPosition;

    /**
     * Signed speed in pixels per second: positive slides right toward checked, negative slides
     * left.
     */
    float animVelocity;

    float thumbX;

    private final int maxAlpha = 255;

    // No initializer: the super constructor's setChecked (android:checked) has set it already.
    private boolean checked;

    private float viewWidth, viewHeight, thumbWidth;
    private float offsetPx;

    // Touch tracking
    private float downX, downY, dragStartPosition;
    /**
     * Set on each MOVE and read on UP to choose the direction of the slide.
     */
    private boolean inLeftHalf;

    private Paint paint;
    private RectF clipRect;
    private ViewParent parentView;
    private PerformClickTask clickTask;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private CompoundButton.OnCheckedChangeListener innerCheckedListener;
    private final float offsetDp = 15, slideDistanceDp = 350;
    private float slideDistancePx;

    /**
     * pressTimeout is in milliseconds and touchSlop in pixels; together they decide whether a
     * touch counts as a tap.
     */
    private int pressTimeout, touchSlop;

    /**
     * Layer opacity for onDraw: 255 while enabled, 127 while disabled.
     */
    private int alpha = maxAlpha;

    private PorterDuffXfermode xfermode;
    /** Guards against re-entrant listener notification. */
    private boolean notifying;

    private Bitmap bottomBitmap;
    private Bitmap pressedBitmap;
    private Bitmap unpressedBitmap;
    private Bitmap frameBitmap;
    private Bitmap maskBitmap;

    /**
     * The thumb bitmap drawn now: the pressed bitmap from DOWN until UP, the unpressed one
     * otherwise.
     */
    private Bitmap currentBitmap;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint = new Paint();
        paint.setColor(Color.WHITE);

        Resources res = context.getResources();

        pressTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        try {
            bottomBitmap = BitmapFactory.decodeResource(res, R.drawable.bottom);
            pressedBitmap = BitmapFactory.decodeResource(res, R.drawable.btn_pressed);
            unpressedBitmap = BitmapFactory.decodeResource(res, R.drawable.btn_unpressed);
            frameBitmap = BitmapFactory.decodeResource(res, R.drawable.frame);
            maskBitmap = BitmapFactory.decodeResource(res, R.drawable.mask);
        } catch (OutOfMemoryError e) {
            System.gc();
            if (bottomBitmap == null) {
                bottomBitmap = BitmapFactory.decodeResource(res, R.drawable.bottom);
            }
            if (pressedBitmap == null) {
                pressedBitmap = BitmapFactory.decodeResource(res, R.drawable.bottom);
            }
            if (unpressedBitmap == null) {
                unpressedBitmap = BitmapFactory.decodeResource(res, R.drawable.bottom);
            }
            if (frameBitmap == null) {
                frameBitmap = BitmapFactory.decodeResource(res, R.drawable.bottom);
            }
            if (maskBitmap == null) {
                maskBitmap = BitmapFactory.decodeResource(res, R.drawable.bottom);
            }
        }
        currentBitmap = unpressedBitmap;
        thumbWidth = pressedBitmap.getWidth();
        viewWidth = maskBitmap.getWidth();
        viewHeight = maskBitmap.getHeight();
        // A position is the thumb centre. minPosition sits at the left end and maxPosition at the
        // right. Example: mask 100 px wide, thumb 40 px: minPosition 20, maxPosition 80.
        minPosition = thumbWidth / 2;
        maxPosition = viewWidth - thumbWidth / 2;
        position = checked ? maxPosition : minPosition;
        thumbX = positionToX(position);

        final float density = getResources().getDisplayMetrics().density;
        // Both values are converted from dp and rounded to whole pixels. At density 2.0 the slide
        // speed becomes 700 px/s and the offset 30 px.
        slideDistancePx = (int) (slideDistanceDp * density + 0.5f);
        offsetPx = (int) (offsetDp * density + 0.5f);
        // The clip covers the mask area shifted down by offsetPx, which leaves an empty band above
        // and below the drawn switch.
        clipRect = new RectF(0, offsetPx, maskBitmap.getWidth(), offsetPx + maskBitmap.getHeight());

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    }

    /***
     * @param position
     * @return x coordinate of thumb given position
     */
    private float positionToX(float position) {
        // Converts a centre to a left edge: with a 40 px thumb, position 20 gives x 0.
        return position - thumbWidth / 2;
    }

    /***
     * Applies the final checked state shortly after the animation ends.
     */
    private void postAnimationStep(boolean direction) {
        // The state is set 10 ms later from the message queue, not inside the current frame.
        postDelayed(new AnimationStep(direction), 10);
    }

    /** Advances the slide animation by one 16 ms frame. */
    private void doAnimationStep() {
        // Each frame moves speed × 16 ms. At 700 px/s the thumb moves 11.2 px, so a 60 px track
        // takes about six frames.
        animPosition += animVelocity * 16.0f / 1000.0f;
        // Hitting either end stops the frame loop, clamps the thumb to that end and posts the
        // final state.
        if (animPosition >= maxPosition) {
            animating = false;
            animPosition = maxPosition;
            postAnimationStep(true);
        } else if (animPosition <= minPosition) {
            animating = false;
            animPosition = minPosition;
            postAnimationStep(false);
        }
        position = animPosition;
        thumbX = positionToX(position);
        invalidate();
    }

    private void startAnimation(boolean direction) {
        animating = true;
        animVelocity = direction ? slideDistancePx : -slideDistancePx;
        // Start animation from current position
        animPosition = position;
        // The first frame runs at once; SlideAnimationTask then reposts itself until animating is
        // false.
        new SlideAnimationTask().run();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // All drawing goes into one offscreen layer at the current alpha, so a disabled switch
        // fades as a whole.
        canvas.saveLayerAlpha(clipRect, alpha, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(maskBitmap, 0, offsetPx, paint);
        // SRC_IN keeps the bottom bitmap only where the mask is opaque. The track image slides
        // with thumbX and stays clipped to the switch shape.
        paint.setXfermode(xfermode);
        canvas.drawBitmap(bottomBitmap, thumbX, offsetPx, paint);
        // clear xfermode
        paint.setXfermode(null);
        canvas.drawBitmap(frameBitmap, 0, offsetPx, paint);
        canvas.drawBitmap(currentBitmap, thumbX, offsetPx, paint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size comes from the bitmaps alone and the measure specs are ignored. For example, a
        // 60 px mask with a 30 px offset measures 120 px high.
        setMeasuredDimension((int) viewWidth, (int) (viewHeight + 2 * offsetPx));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float eventX = event.getX();
        final float eventY = event.getY();
        // These distances are measured from the previous DOWN and matter only on UP.
        final float xdif = Math.abs(eventX - downX);
        final float ydif = Math.abs(eventY - downY);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                parentView = getParent();
                if (parentView != null) {
                    // Asks scrolling ancestors not to intercept the rest of the gesture, so
                    // horizontal drags reach the thumb.
                    parentView.requestDisallowInterceptTouchEvent(true);
                }
                downX = eventX;
                downY = eventY;
                currentBitmap = pressedBitmap;
                // A drag starts from the resting end for the current state, not from any
                // mid-animation position.
                dragStartPosition = checked ? maxPosition : minPosition;
            break;
            case MotionEvent.ACTION_MOVE:
                // The thumb follows the finger's horizontal offset from where it went down, so a
                // 30 px drag from minPosition 20 gives 50 before clamping.
                position = dragStartPosition + event.getX() - downX;
                // Limiting the thumb position to the range [minPos,
                // maxPos]
                if (position >= maxPosition) {
                    position = maxPosition;
                }
                if (position <= minPosition) {
                    position = minPosition;
                }
                // Which half of the track the thumb is in
                inLeftHalf = position < (maxPosition - minPosition) / 2 + minPosition;
                thumbX = positionToX(position);
            break;
            case MotionEvent.ACTION_UP:
                currentBitmap = unpressedBitmap;
                final long time = event.getEventTime() - event.getDownTime();
                // A tap must stay under the slop on both axes and end before the pressed-state
                // duration plus the tap timeout.
                if (ydif < touchSlop && xdif < touchSlop && time < pressTimeout) {
                    // Simulate a tap.
                    if (clickTask == null) {
                        clickTask = new PerformClickTask();
                    }

                    // The tap is posted to the message queue; if posting fails, the click runs
                    // directly.
                    if (!post(clickTask)) {
                        performClick();
                    }
                } else {
                    // Uses inLeftHalf as last set by a MOVE. It is not reset on DOWN.
                    startAnimation(!inLeftHalf);
                }
            break;
        }
        invalidate();
        // Events are consumed only while the view is enabled, even though the switch still reacts
        // to them.
        return isEnabled();

    }

    @Override
    public boolean performClick() {
        // Starts the animation only; checked changes when the animation reaches an end.
        startAnimation(!checked);
        return true;
    }

    @Override
    public void setChecked(boolean isChecked) {
        // Setting the current value again does nothing and notifies nobody. A change snaps the
        // thumb to the matching end.
        if (this.checked != isChecked) {
            this.checked = isChecked;
            position = checked ? maxPosition : minPosition;
            // Position thumb correctly
            thumbX = positionToX(position);
            invalidate();
            // While listeners run, a nested setChecked from one of them still changes the state
            // but notifies nobody.
            if (!notifying) {
                notifying = true;
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(this, this.checked);
                }
                if (innerCheckedListener != null) {
                    innerCheckedListener.onCheckedChanged(this, this.checked);
                }
                notifying = false;
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        alpha = enabled ? maxAlpha : maxAlpha / 2;
        super.setEnabled(enabled);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // The listener is kept here and called from setChecked rather than being handed to the
        // superclass.
        this.checkedChangeListener = listener;
    }

    @Override
    public void toggle() {
        // Flips the state at once, with no animation.
        setChecked(!checked);
    }

    private class SlideAnimationTask implements Runnable {

        @Override
        public void run() {
            if (!animating) {
                return;
            }
            doAnimationStep();
            // Schedule the next frame while the animation is running
            if (animating) {
                // Runs again every 16 ms while the animation has not reached an end.
                postDelayed(this, 16);
            }
        }
    }

    /** Sets the checked state once the slide has finished. */
    private class AnimationStep implements Runnable {

        private boolean direction;

        AnimationStep(boolean direction) {
            this.direction = direction;
        }

        public void run() {
            // true sets the switch checked and false unchecked, which notifies listeners if the
            // state changed.
            setChecked(direction);
        }

    }

    private class PerformClickTask implements Runnable {

        public void run() {
            performClick();
        }
    }

}
