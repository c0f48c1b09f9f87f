/*
 * ImageView that tracks a zoom factor and a matrix together: a ScaleGestureDetector sees every
 * touch and its listener scales the matrix around the pinch focus, switching the view to MATRIX
 * scale type on the first zoom step. While zoomed, onTouchEvent pans the same matrix by the
 * finger's movement; when a pinch brings the factor back to 1, or resetZoom is called, the matrix
 * is cleared and the first scale type is restored.
 */
package com.wellatec.manual.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with a pinch (up to MAX_SCALE) and pans while zoomed. Unzoomed, touches
 * also reach the plain ImageView handling, so click listeners keep working.
 */
public class TouchImageView extends ImageView {

    /**
     * The limit is relative to the unzoomed image: at 4 the image is drawn four times as large as
     * before zooming.
     */
    private static final float MAX_SCALE = 4f;

    /**
     * Holds every scale and pan applied since zooming began; it is only the drawing matrix while
     * the scale type is MATRIX.
     */
    private final Matrix zoomMatrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    /**
     * Read during construction, after the superclass applied layout attributes; resetZoom always
     * restores this one.
     */
    private ScaleType unzoomedScaleType;
    /**
     * Total zoom factor; 1 means unzoomed and no value below 1 is ever stored.
     */
    private float scale = 1f;
    /**
     * Last pointer position, used to turn each move into a pan offset.
     */
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        super(context);
        initialize(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context context) {
        unzoomedScaleType = getScaleType();
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    public boolean isZoomed() {
        return scale > 1f;
    }

    public void resetZoom() {
        scale = 1f;
        zoomMatrix.reset();
        setScaleType(unzoomedScaleType);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed before anything else, so a pinch is detected in both zoomed and unzoomed states.
        scaleDetector.onTouchEvent(event);
        // The whole gesture is taken, so a second finger can still start a pinch.
        if (!isZoomed()) {
            super.onTouchEvent(event);
            return true;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress()) {
                    // Panning pauses during a pinch, so the focus movement is not applied on top
                    // of the scaling.
                    zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(zoomMatrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, panning continues from another one: if pointer 0 lifted,
                // pointer 1 is used, otherwise pointer 0; without this the next move would jump by
                // the distance between the fingers.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
        }
        // While zoomed, parents such as a pager or scroll view may not take over the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Clamped to the range 1 to MAX_SCALE: at scale 3.5 with a factor of 1.5 the result
            // 5.25 becomes 4, and the matrix is then scaled by 4 / 3.5, about 1.14.
            float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
            // Reaching 1 drops the matrix completely, so the image returns to exactly its unzoomed
            // placement.
            if (newScale <= 1f) {
                resetZoom();
                return true;
            }
            // Zooming starts from the matrix the unzoomed scale type draws with.
            if (!isZoomed()) {
                zoomMatrix.set(getImageMatrix());
                setScaleType(ScaleType.MATRIX);
            }
            // Only the ratio to the previous scale is applied, since the matrix already holds the
            // earlier zoom.
            zoomMatrix.postScale(newScale / scale, newScale / scale, detector.getFocusX(), detector.getFocusY());
            scale = newScale;
            setImageMatrix(zoomMatrix);
            lastX = detector.getFocusX();
            lastY = detector.getFocusY();
            return true;
        }
    }
}
