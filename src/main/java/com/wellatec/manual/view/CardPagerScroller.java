/*
 * A Scroller that multiplies every requested scroll duration by a settable factor. It records the
 * scaled result in a static field shared by all instances, so other code can read how long the
 * latest page animation runs.
 */
package com.wellatec.manual.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class CardPagerScroller extends Scroller {

    private static int lastDuration = 582;
    private double scrollFactor = 1.0;

    public CardPagerScroller(Context context) {
        super(context);
    }

    public CardPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public CardPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    public void setScrollDurationFactor(double factor){
        scrollFactor = factor;
    }

    public static int getLastDuration() {
        return lastDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // For example, 600 ms with factor 0.5 gives 300; the cast drops any fraction.
        lastDuration = (int)(duration * scrollFactor);
        super.startScroll(startX, startY, dx, dy, lastDuration);
    }
}
