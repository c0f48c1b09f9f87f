/*
 * Implements a swipe-to-confirm button. A touch must start on the chevron drawable at the left
 * edge; dragging right paints a colour gradient that follows the finger and moves the chevron with
 * it. When the finger passes 100 px short of the right edge, swipeConfirmed shows the confirmation
 * text and colours, removes the chevron and calls the listener. Releasing, cancelling or drifting
 * too far vertically restores the default look unless confirmation is already shown, and showing
 * the view again resets all swipe state. Callers set the texts, colours and listener through the
 * setters.
 */
package com.wellatec.mobilerunoff.widgets;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.wellatec.goplant.R;
import com.wellatec.manual.utils.DPCalculator;

/**
 * Confirmed swipe button for use in GoPlant UI
 *
 */
public class SwipeButton extends AppCompatButton {

    /**
     * Confirmed swipe interface
     */
    public interface OnConfirmedSwipeListener {

        /**
         * This is called once the swipe confirms, with this button as the view.
         */
        void onSwipeConfirmed(View view);
    }

    /**
     * This is set on the first move of a gesture so that x2Start is recorded only once per
     * gesture.
     */
    private boolean swiping = false;
    /**
     * Once set, the gradient, chevron movement and vertical checks stop for the rest of the
     * gesture.
     */
    private boolean confirmThresholdCrossed;
    /**
     * This is true only when the gesture went down within the chevron's bounds; moves are ignored
     * otherwise.
     */
    private boolean touchedDownInCorrectSpot;

    /**
     * The vertical tolerance in pixels grows with horizontal progress; verticalDistance is how far
     * the finger sits above or below the button.
     */
    private boolean isInVerticalLimit = true;
    private float verticalMargin;
    private float verticalDistance;
    private float percentOfWidth;

    /**
     * x1 is the x at touch-down, and x2Start is the x at the first move, from which the 90% swipe
     * distance is measured.
     */
    private float x1,x2Start;
    private float y1;
    private int defaultBackgroundColor;
    /**
     * While this is set, release and cancel leave the confirmed look in place; only becoming
     * visible again clears it.
     */
    private boolean confirmationTextShown;

    //Listener fields
    private int swipeColor;
    /**
     * Must be set before a swipe can confirm, since swipeConfirmed calls it without a null check.
     */
    private OnConfirmedSwipeListener swipeListener;

    private String defaultText;
    private String confirmationText;

    private int confirmationBackgroundColor;

    /**
     * defaultChevronRect keeps the chevron's resting bounds so they can be restored after a
     * partial swipe.
     */
    private Drawable chevron;
    private Rect defaultChevronRect;
    private DisplayMetrics mDefaultDisplayMetrics;


    /**
     * Unlike the other constructors, this one sets no chevron or chevron bounds.
     */
    public SwipeButton(Context context) {
        // The display metrics are used to convert the dp values in the vertical-limit check to
        // pixels.
        super(context);

        mDefaultDisplayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(mDefaultDisplayMetrics);
    }

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        //Set the drawables to the left of the text... Change to right if RTL.
        chevron = ContextCompat.getDrawable(getContext(), R.drawable.ic_chevron_right_layered_24);
        // Setting the drawable with its intrinsic bounds gives it bounds at the origin, which
        // copyBounds then captures as the resting position.
        setCompoundDrawablesWithIntrinsicBounds(chevron,null,null,null);

        defaultChevronRect = chevron.copyBounds();

        mDefaultDisplayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(mDefaultDisplayMetrics);
    }

    public SwipeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        chevron = ContextCompat.getDrawable(getContext(), R.drawable.ic_chevron_right_layered_24);
        setCompoundDrawablesWithIntrinsicBounds(chevron,null,null,null);
        defaultChevronRect = chevron.copyBounds();

        mDefaultDisplayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(mDefaultDisplayMetrics);
    }

    /**
     * Each time the button becomes visible it returns to the default text, colours and a clean
     * swipe state.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // This callback also fires when an ancestor's visibility changes; only the button's own
        // changes trigger the reset.
        if(changedView == this) {

            if (visibility == VISIBLE) {
                setText(defaultText);
                setBackgroundColor(getDefaultBackgroundColor());
                swiping = false;
                confirmThresholdCrossed = false;
                touchedDownInCorrectSpot = false;
                verticalMargin = 0;
                verticalDistance = 0;
                percentOfWidth = 0;
                isInVerticalLimit = true;
                confirmationTextShown = false;
                setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextDark));

                //if the visibility for a layered svg changes the layer list resets.. so we need to add
                // the drawable back.
                if(getCompoundDrawables()[0] == null) {
                    //Set the drawables to the left of the text... Change to right if RTL.
                    chevron = ContextCompat.getDrawable(getContext(), R.drawable.ic_chevron_right_layered_24);
                    // swipeConfirmed clears the compound drawables, so after a confirmation this
                    // slot is empty and is filled again here.
                    setCompoundDrawablesWithIntrinsicBounds(chevron, null, null, null);

                    defaultChevronRect = chevron.copyBounds();
                }
            }
        }
    }

    /**
     * Every branch falls through to super.onTouchEvent, so the usual button handling still runs
     * alongside the swipe logic.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();

        switch (action) {

            case(MotionEvent.ACTION_DOWN) : {

                x1 = event.getX();

                Drawable chevronDrawable = getCompoundDrawables()[0];

                // A touch counts only when its x is at or left of the chevron's right edge;
                // touches further right never start a swipe.
                if(chevronDrawable != null &&
                        x1 <= chevronDrawable.getBounds().right) {

                    touchedDownInCorrectSpot = true;
                }

                y1 = event.getY();
                confirmThresholdCrossed = false;
                break;
            }

            // Cancel restores the default colour and chevron position unless the confirmation is
            // already shown.
            case(MotionEvent.ACTION_CANCEL) : {

                swiping = false;
                touchedDownInCorrectSpot = false;

                if(!confirmationTextShown) {
                    setBackgroundColor(defaultBackgroundColor);
                    chevron.setBounds(defaultChevronRect);
                    confirmThresholdCrossed = false;
                }

                break;
            }

            // x2Start is left from the last gesture that moved.
            case(MotionEvent.ACTION_UP) : {

                swiping = false;
                float x = event.getX();

                touchedDownInCorrectSpot = false;

                // Releasing before travelling more than 90% of the width from x2Start undoes the
                // visual progress; on a 600 px button that is 540 px.
                if(!confirmationTextShown &&
                        (x - x2Start) <= (SwipeButton.this.getWidth() * .90) ) {
                    Log.d("CONFIRMATION", "Action not confirmed");
                    setBackgroundColor(defaultBackgroundColor);
                    chevron.setBounds(defaultChevronRect);
                    confirmThresholdCrossed = false;
                }

                break;
            }

            // Moves only take effect for gestures that went down on the chevron.
            case(MotionEvent.ACTION_MOVE) : {

                if ( touchedDownInCorrectSpot ) {


                    Drawable chevronDrawable;

                    float x = event.getX();
                    float y = event.getY();

                    if (!swiping) {
                        x2Start = event.getX();
                        swiping = true;
                    }
                    // render only if the x moves to the right and confirmation threshold not crossed...
                    if (x1 < x && !confirmThresholdCrossed) {

                        setBackgroundDrawable(null);

                        ShapeDrawable grad = new ShapeDrawable(new RectShape());
                        int[] colors = new int[3];

                        colors[0] = defaultBackgroundColor;
                        colors[1] = defaultBackgroundColor;
                        colors[2] = swipeColor;

                        // The gradient runs from the finger's x back to x - 50, with swipeColor at
                        // that far end. CLAMP extends it over everything left of x - 50, so the
                        // swept area takes the swipe colour.
                        LinearGradient shader = new LinearGradient(x, 0, x - 50, 0, colors, new float[]{.5f, 0f, 1}, Shader.TileMode.CLAMP);

                        grad.getPaint().setShader(shader);
                        setBackgroundDrawable(grad);

                        chevronDrawable = getCompoundDrawables()[0];

                        if (chevronDrawable != null) {
                            Rect chevronRect;

                            chevronRect = chevronDrawable.copyBounds();

                            // The chevron's left edge trails the finger by 50 px until the finger
                            // reaches 100 px short of the right edge. On a 600 px button that
                            // happens at x = 500, which confirms the swipe.
                            if (x < SwipeButton.this.getWidth() - 100) {

                                chevronRect.offsetTo((int) x - 50, chevronRect.top);
                                chevronDrawable.setBounds(chevronRect);

                            } else {
                                confirmThresholdCrossed = true;
                                swipeConfirmed();
                            }
                        }

                        // A drag longer than 90% of the width stops further rendering, but only
                        // the chevron branch above calls swipeConfirmed.
                        if((x - x2Start) > (SwipeButton.this.getWidth() * .90) ) {
                            Log.d("CONFIRMATION", "Action Confirmed!");
                            confirmThresholdCrossed = true;
                        }

                        int DPHeight = DPCalculator.DPToPixels(50, mDefaultDisplayMetrics);
                        int DPVerticalPadding = DPCalculator.DPToPixels(10, mDefaultDisplayMetrics);

                        percentOfWidth = x / SwipeButton.this.getWidth();
                        // The allowed vertical drift is 10 dp plus up to 50 dp in proportion to
                        // how far across the finger is. With 2 px per dp at the halfway point,
                        // that is 20 + 100 × 0.5 = 70 px.
                        verticalMargin = DPVerticalPadding + (DPHeight * percentOfWidth);

                        // The distance is how far the finger is above the top or below the bottom,
                        // and 0 while it is inside the button's height.
                        if (y <= 0) {
                            verticalDistance = -1 * y;
                        } else {
                            verticalDistance = Math.max(0, (y - SwipeButton.this.getHeight()));
                        }

                        isInVerticalLimit = (verticalDistance <= verticalMargin);

                        if (!isInVerticalLimit) {

                            // Drifting beyond the margin ends the gesture as if the finger had
                            // been lifted at this point.
                            cancelSwipe(x, y);
                        }
                    }
                }
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Builds a synthetic ACTION_UP at the given point and dispatches it to this view, so it passes
     * through the ACTION_UP branch of onTouchEvent and the usual reset rules.
     */
    private void cancelSwipe(float x, float y) {
        // Cancel the swipe horizontally, if vertical movement is too great.

        long downTime = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis() + 100;
        int metaState = 0;

        MotionEvent motionEvent = MotionEvent.obtain(
                downTime,
                eventTime,
                MotionEvent.ACTION_UP,
                x,
                y,
                metaState
        );

        dispatchTouchEvent(motionEvent);
        // The event came from MotionEvent.obtain and is returned to the pool once dispatch has
        // returned.
        motionEvent.recycle();
    }

    private void swipeConfirmed() {
        Log.d("CONFIRMATION", "Action confirmed");
        setText(confirmationText);
        setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextLight));
        setBackgroundColor(confirmationBackgroundColor);
        // The chevron bounds are restored before the drawables are cleared, so the chevron is in
        // its resting place when onVisibilityChanged re-adds it.
        chevron.setBounds(defaultChevronRect);
        confirmationTextShown = true;
        swipeListener.onSwipeConfirmed(SwipeButton.this);
        // With no chevron, later touches never count as starting on it, so the button cannot be
        // swiped again until it becomes visible once more.
        setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
    }

    public String getDefaultText() {
        return defaultText;
    }

    /**
     * Unlike the other setters, this one and setDefaultBackgroundColor also apply the value right
     * away; the rest only store it for later use.
     */
    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
        setText(defaultText);
    }

    public String getConfirmationText() {
        return confirmationText;
    }

    public void setConfirmationText(String confirmationText) {
        this.confirmationText = confirmationText;
    }

    public int getDefaultBackgroundColor() {
        return defaultBackgroundColor;
    }

    public void setDefaultBackgroundColor(int defaultBackgroundColor) {
        this.defaultBackgroundColor = defaultBackgroundColor;
        setBackgroundColor(defaultBackgroundColor);
    }

    public int getConfirmationBackgroundColor() {
        return confirmationBackgroundColor;
    }

    public void setConfirmationBackgroundColor(int confirmationBackgroundColor) {
        this.confirmationBackgroundColor = confirmationBackgroundColor;
    }

    public int getSwipeColor() {
        return swipeColor;
    }

    public void setSwipeColor(int swipeColor) {
        this.swipeColor = swipeColor;
    }

    public OnConfirmedSwipeListener getSwipeListener() {
        return swipeListener;
    }

    public void setSwipeListener(OnConfirmedSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }
}
