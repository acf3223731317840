/*
 * Draws a CheckBox as a sliding switch: a mask bitmap clips a background strip, and a thumb bitmap
 * is drawn on top at the current thumb position. Touch input drags the thumb between two end
 * positions, and a tap or a release starts a slide that SlideAnimator steps every frame through
 * MainThreadPoster. A drag or tap changes the checked state only when the slide reaches an end,
 * through a CheckedSetter posted 10 ms later that redraws and notifies the listeners. The class
 * keeps its own checked flag and listener fields, and it moves thumbPosition (thumb centre) and
 * thumbX (thumb left edge) together through positionToX.
 */
package com.solveria.android.MyView;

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

import com.solveria.android.R;

public class CheckSwitchButton extends CheckBox {
    /**
     * Created on the first tap and reused for later taps.
     */
    private ClickRunnable clickTask;
    // widget state
    private float downX;
    private float downY;
    /**
     * Thumb centre at touch down, taken from the checked or unchecked end according to the checked
     * state; the drag distance is added to it.
     */
    private float dragStartPosition;
    /**
     * Left edge of the thumb bitmap in view pixels, used by onDraw; it is thumbPosition minus half
     * the button width.
     */
    private float thumbX;
    private float thumbPosition;
    /**
     * Set on each move: true when the thumb centre is past the midpoint toward the unchecked end,
     * which makes a release slide to the unchecked state.
     */
    private boolean toggleOnRelease;

    // button resources
    private Bitmap pressedBitmap;
    private Bitmap unpressedBitmap;
    private Bitmap bottomBitmap;
    private Bitmap buttonBitmap;
    private Bitmap maskBitmap;
    private Bitmap spareBitmap;
    private Paint paint;
    private PorterDuffXfermode xfermode;

    // Animation
    private float animPosition;
    private float flingSpeed;
    private float animVelocity;
    /**
     * Keeps SlideAnimator reposting itself; cleared when the slide reaches an end.
     */
    private boolean animating;

    // UI
    private float buttonWidth;
    private float maskWidth;
    private float maskHeight;
    private RectF clipRect;
    /**
     * Vertical pixel offset for every bitmap; onMeasure adds it both above and below.
     */
    private float bitmapOffsetY;
    private ViewParent parent;
    /**
     * A release counts as a tap only if it comes within this many milliseconds of the down event.
     */
    private int pressTimeout;
    private int touchSlop;
    private final int maxAlpha = 255;
    /**
     * Layer alpha used by onDraw: 255 when enabled, 127 when disabled.
     */
    private int alpha = maxAlpha;
    private float uncheckedThumbX;
    private float checkedThumbX;
    /**
     * Guards against re-entry: while listeners run, a nested setChecked still changes state and
     * redraws but notifies no one.
     */
    private boolean notifying;
    // No initializer: it would run after the superclass constructor and undo a checked state set
    // from the layout.
    private boolean checked;
    /**
     * Set through the public setter; widgetCheckedListener is set package-privately, and both are
     * called on a change, this one first.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;
    private CompoundButton.OnCheckedChangeListener widgetCheckedListener;
    private final float flingSpeedDp=350.0f;
    //位图的纵向偏移（dp）
    private final float offsetDp=5;
    public CheckSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CheckSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public CheckSwitchButton(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setColor(Color.WHITE);

        Resources resources = context.getResources();
        // Tap limit in ms: the pressed-state duration plus the tap timeout.
        pressTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        bottomBitmap = BitmapFactory.decodeResource(resources, R.drawable.checkswitch_bottom);
        pressedBitmap = BitmapFactory.decodeResource(resources, R.drawable.checkswitch_btn_pressed);
        unpressedBitmap = BitmapFactory.decodeResource(resources, R.drawable.checkswitch_btn_unpressed);
        maskBitmap = BitmapFactory.decodeResource(resources, R.drawable.checkswitch_mask);
        buttonBitmap = unpressedBitmap;

        buttonWidth = pressedBitmap.getWidth();
        maskWidth = maskBitmap.getWidth();
        maskHeight = maskBitmap.getHeight() - 4;

        // The checked end (checkedThumbX) is the left one: dragging, release and the animation all
        // take it as the lower position.
        uncheckedThumbX = maskWidth - buttonWidth / 2 - 4;
        checkedThumbX = buttonWidth / 2;

        // default state
        thumbPosition = checked ? checkedThumbX : uncheckedThumbX;
        thumbX = positionToX(thumbPosition);

        // dp to pixel
        float density = getResources().getDisplayMetrics().density;
        // Rounded to whole pixels: 350 dp/s at density 2 gives 700 px/s.
        flingSpeed = (int) (flingSpeedDp * density + 0.5f);
        bitmapOffsetY = (int) (offsetDp * density + 0.5f);

        // Matches the mask as drawn, shifted down by bitmapOffsetY; the drawing layer in onDraw
        // covers only this area.
        clipRect = new RectF(0, bitmapOffsetY, maskBitmap.getWidth(), bitmapOffsetY + maskBitmap.getHeight());

        // SRC_IN keeps the source only where the destination is opaque, so the strip drawn after
        // the mask shows just inside the mask's shape.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // 255 / 2 is 127 by integer division.
        alpha = enabled ? maxAlpha : maxAlpha / 2;
        super.setEnabled(enabled);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * The change is posted to this view's queue 10 ms later instead of being applied inside the
     * animation step.
     */
    private void setCheckedDelayed(final boolean checked) {
        postDelayed(new CheckedSetter(this, checked), 10);
    }

    @Override
    public void setChecked(final boolean checkState) {
        // A repeat of the current state is ignored, with no redraw and no callback.
        if (checked != checkState) {
            checked = checkState;
            thumbPosition = checked ? checkedThumbX : uncheckedThumbX;
            thumbX = positionToX(thumbPosition);
            invalidate();
            if (!notifying) {
                notifying = true;
                if (checkedListener != null) {
                    checkedListener.onCheckedChanged(this, checked);
                }
                if (widgetCheckedListener != null) {
                    widgetCheckedListener.onCheckedChanged(this, checked);
                }
                notifying = false;
            }
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedListener = listener;
    }

    void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
        widgetCheckedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // widget state
        final int action = event.getAction();
        // deltaX and deltaY measure from the last down point; only ACTION_UP uses them.
        float absX = event.getX();
        float absY = event.getY();
        float deltaX = Math.abs(absX - downX);
        float deltaY = Math.abs(absY - downY);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops scrolling parents from intercepting later moves, so horizontal drags reach
                // this view.
                disallowParentIntercept();
                downX = absX;
                downY = absY;
                buttonBitmap = pressedBitmap;
                dragStartPosition = checked ? checkedThumbX : uncheckedThumbX;
                break;
            case MotionEvent.ACTION_MOVE:
                float mMovingTime = event.getEventTime() - event.getDownTime();
                // The centre follows the finger from its start and is clamped between the two
                // ends.
                thumbPosition = dragStartPosition + absX - downX;
                if (thumbPosition >= uncheckedThumbX) {
                    thumbPosition = uncheckedThumbX;
                }
                if (thumbPosition <= checkedThumbX) {
                    thumbPosition = checkedThumbX;
                }
                // Midpoint of the two ends: with ends 20 and 76 it is 48, so a centre of 50 sets
                // toggleOnRelease.
                float activation = (uncheckedThumbX - checkedThumbX) / 2 + checkedThumbX;
                toggleOnRelease = thumbPosition > activation;
                thumbX = positionToX(thumbPosition);
                break;
            case MotionEvent.ACTION_UP:
                buttonBitmap = unpressedBitmap;
                final float mTouchTime = event.getEventTime() - event.getDownTime();
                // A release within touchSlop on both axes and within pressTimeout is a tap; any
                // other release slides to the side the thumb was dragged to.
                if (deltaY < touchSlop && deltaX < touchSlop && mTouchTime < pressTimeout) {
                    if (clickTask == null) {
                        clickTask = new ClickRunnable();
                    }
                    // post fails when the view is not attached to a message queue; the click then
                    // runs at once.
                    if (!post(clickTask)) {
                        performClick();
                    }
                } else {
                    // toggleOnRelease true gives startAnimation(false), a slide toward the
                    // unchecked end.
                    startAnimation(!toggleOnRelease);
                }
                break;
        }
        invalidate();
        // Events are consumed only while enabled.
        return isEnabled();
    }

    @Override
    public boolean performClick() {
        // The state is not flipped here: the slide toward the opposite state sets it when it
        // arrives.
        startAnimation(!checked);
        return true;
    }

    private void disallowParentIntercept() {
        parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private float positionToX(float position) {
        return position - buttonWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws into an offscreen layer the size of clipRect that restore composites with alpha,
        // so the disabled state fades all three bitmaps together.
        canvas.saveLayerAlpha(clipRect, alpha, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        canvas.drawBitmap(maskBitmap, 0, bitmapOffsetY, paint);
        paint.setXfermode(xfermode);

        // Strip drawn at thumbX; with SRC_IN it appears only where the mask is opaque.
        canvas.drawBitmap(bottomBitmap, thumbX, bitmapOffsetY, paint);
        // Cleared so the thumb is drawn normally over the layer.
        paint.setXfermode(null);

        canvas.drawBitmap(buttonBitmap, thumbX, bitmapOffsetY, paint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size comes from the bitmaps alone, ignoring the measure specs: mask width, and
        // maskHeight plus bitmapOffsetY above and below.
        setMeasuredDimension((int) maskWidth, (int) (maskHeight + bitmapOffsetY * 2));
    }


    private void startAnimation(boolean checked) {
        animating = true;
        // A negative velocity moves toward the checked end, which is the lower position.
        animVelocity = checked ? -flingSpeed : flingSpeed;
        animPosition = thumbPosition;
        // 执行动画
        new SlideAnimator().run();
    }

    private void stopAnimation() {
        animating = false;
    }

    private void stepAnimation() {
        // Each step covers one frame's distance: at 700 px/s and 16 ms that is 11.2 px.
        animPosition += animVelocity * MainThreadPoster.FRAME_DELAY_MS / 1000.0f;
        // Reaching or passing an end clamps to it, stops the slide and posts the matching state.
        if (animPosition <= checkedThumbX) {
            stopAnimation();
            animPosition = checkedThumbX;
            // 后台更新checked状态
            setCheckedDelayed(true);
        } else if (animPosition >= uncheckedThumbX) {
            stopAnimation();
            animPosition = uncheckedThumbX;
            // 后台更新checked状态
            setCheckedDelayed(false);
        }
        setThumbPosition(animPosition);
    }

    private void setThumbPosition(float position) {
        thumbPosition = position;
        thumbX = positionToX(thumbPosition);
        invalidate();
    }

    private final class SlideAnimator implements Runnable {
        @Override
        public void run() {
            // Reposts itself only while animating; after stopAnimation the next call ends the
            // loop.
            if (animating) {
                stepAnimation();
                MainThreadPoster.post(this);
            }
        }
    }

    private final class ClickRunnable implements Runnable {
        @Override
        public void run() {
            performClick();
        }
    }
}
