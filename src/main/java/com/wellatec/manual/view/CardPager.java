/*
 * A ViewPager for cards that swaps in a CardPagerScroller so page-change animations can be
 * stretched or shortened, and that decides for each touch whether the pager or the current card
 * gets the gesture. onInterceptTouchEvent asks the CardAdapter for the cached card view at the
 * current item, then lets depth sliders and zoomed images keep their touches. The animating flag
 * is set from outside; while it is true, the pager takes every touch that is not on a zoomed
 * image.
 */
package com.wellatec.manual.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import com.wellatec.manual.adapter.CardAdapter;

import java.lang.reflect.Field;

public class CardPager extends ViewPager {

    /**
     * Minimum horizontal travel, in the event's pixel coordinates, for a move to count as a page
     * swipe.
     */
    private static final int SWIPE_THRESHOLD = 10;
    private CardPagerScroller cardScroller;
    private boolean isAnimating = false;

    public CardPager(Context context) {
        super(context);
        postInitViewPager();
    }

    public CardPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean horizontalSwipe = false;

        if (ev.getAction() == MotionEvent.ACTION_MOVE && ev.getHistorySize() > 0) {
            // Compares the newest point with the oldest point batched into this move event; for
            // example, deltaX 12 and deltaY 5 is a swipe, while deltaX 8 is not.
            float deltaX = ev.getX() - ev.getHistoricalX(0);
            float deltaY = ev.getY() - ev.getHistoricalY(0);

            if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) >= SWIPE_THRESHOLD) {
                horizontalSwipe = true;
            }
        }

        CardView currentView = ((CardAdapter) getAdapter()).getCachedViewAtIndex(getCurrentItem());

        // Touches on a depth slider must not page the cards
        if (currentView instanceof SetDepthCardView) {
            // The slider result replaces the direction test: a touch on the slider never pages,
            // and any other touch is intercepted whatever its direction.
            boolean hit = ((SetDepthCardView)currentView).touchOnSlider(ev);
            horizontalSwipe = !hit;
        } else if (currentView instanceof FirstCardInSubCardView) {
            FirstCardInSubCardView subCardView = (FirstCardInSubCardView)currentView;
            CardView card = subCardView.getSubCardView();
            // Only a collapsed sub card routes slider touches; an expanded one keeps the result of
            // the direction test.
            if (!subCardView.isExpanded() && card instanceof SetDepthCardView) {
                boolean hit = ((SetDepthCardView)card).touchOnSlider(ev);
                horizontalSwipe = !hit;
            }
        }

        // Touches on a zoomed image are left to the image
        if (currentView instanceof FirstCardInSubCardView) {
            FirstCardInSubCardView subCardView = (FirstCardInSubCardView) currentView;
            currentView = subCardView.getSubCardView();
        }

        // A hit returns false before isAnimating is consulted, so a zoomed image keeps its pan
        // gesture even while the pager is animating.
        if(currentView.displayedImage != null) {
            boolean hit = currentView.touchOnZoomedImage(ev);
            if(hit) {
                return false;
            }
        }

        return isAnimating || horizontalSwipe;
    }

    /**
     * Uses reflection to replace ViewPager's private scroller, reusing its private interpolator;
     * if either field is missing, cardScroller stays null and setScrollDurationFactor does
     * nothing.
     */
    private void postInitViewPager() {
        try {
            Class<?> viewpager = ViewPager.class;
            Field scroller = viewpager.getDeclaredField("mScroller");
            // make scroller accessible
            scroller.setAccessible(true);

            Field interpolator = viewpager.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            cardScroller = new CardPagerScroller(getContext(), (Interpolator) interpolator.get(null));
            scroller.set(this, cardScroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * A factor of 2.0 doubles each page-change duration and takes effect from the next scroll.
     */
    public void setScrollDurationFactor(double factor) {
        if (cardScroller != null) {
            cardScroller.setScrollDurationFactor(factor);
        }
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public void setAnimating(boolean animating) {
        this.isAnimating = animating;
    }

}
