/*
 * Wraps another CardView for the first card of a subchapter and places a panel with the subchapter
 * title and the previous subchapter title behind it, sliding the card sideways to reveal or cover
 * that panel. A private SliderState is changed by the setup methods, pager callbacks, gestures and
 * animation listeners. It decides the widths in onMeasure, which way slides run and what page
 * width is reported. instantiateViews(Context, CardView) must run before measuring or sliding,
 * because every other method uses the views it stores. Card content calls are forwarded to the
 * wrapped card, and an optional SlideResponder is told when each slide ends.
 */
package com.wellatec.manual.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatec.manual.R;
import com.wellatec.manual.model.manual.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * Special CardView for the first card in a subchapter.
 * Shows the title of the subchapter behind the card.
 */
public class FirstCardInSubCardView extends CardView {

    /**
     * Duration in milliseconds of slideOut's animations; slideCardIn uses the pager scroller's
     * last duration instead.
     */
    public static final int SLIDE_DURATION = 300;

    private CardView childCardView;

    private FrameLayout cardContainer;
    private FrameLayout titlePanel;
    private TextView subTitleLabel;
    private TextView previousSubTitleLabel;

    /**
     * True while the title panel shows beside the card. The gesture handlers use it to decide
     * whether a swipe moves the card or is left to the pager.
     */
    private boolean expanded = true;
    /**
     * Set when a slide starts and cleared by the animation listener, so gestures that arrive
     * mid-slide are consumed without starting another slide.
     */
    private boolean animating = false;
    /**
     * Widths are set only on the first measurement with a nonzero width. Later state changes move
     * the views by translation, not by resizing.
     */
    private boolean cardContainerSized = false;
    private SliderState state = SliderState.UP_NEXT;
    private SlideResponder slideResponder;
    /**
     * When set, the first idle scroll state in UP_NEXT slides the card straight back over the
     * title, and the flag is then cleared.
     */
    private boolean autoTransition = false;

    public FirstCardInSubCardView(Context context) {
        super(context);
    }

    public FirstCardInSubCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstCardInSubCardView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSliderResponder(SlideResponder responder) {
        this.slideResponder = responder;
    }

    public void instantiateViews(Context context, CardView cardView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.first_card_in_sub, this);

        cardContainer = (FrameLayout) findViewById(R.id.card_container);
        titlePanel = (FrameLayout) findViewById(R.id.title_panel);
        subTitleLabel = (TextView) findViewById(R.id.next_subchapter_title);
        previousSubTitleLabel = (TextView) findViewById(R.id.previous_subchapter_title);

        childCardView = cardView;
        cardContainer.addView(childCardView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Zero-width passes are skipped so that the sizes come from the real width.
        if (getMeasuredWidth() > 0) {
            if (!cardContainerSized) {
                float endState = getMeasuredWidth() / (float) 2;
                float endStateSmall = endState - (getResources().getDimensionPixelSize(R.dimen.card_side_margin) * 2);

                float smallState = getMeasuredWidth() - 2 * (getResources().getDimensionPixelSize(R.dimen.card_side_margin));

                ViewGroup.LayoutParams titleParams = titlePanel.getLayoutParams();
                ViewGroup.LayoutParams containerParams = cardContainer.getLayoutParams();

                // UP_NEXT resets both translations and falls through to TITLE_OUT's widths: the
                // container gets half the view width and the title half the width minus two side
                // margins. UP_PREV and TITLE_COVERED give the container the full width and the
                // title the full width minus two margins. With a 1080 px view and a 16 px margin
                // that is 540 and 508, or 1080 and 1048.
                switch (state) {
                    case UP_NEXT:
                        titlePanel.setTranslationX(0);
                        cardContainer.setTranslationX(0);
                    case TITLE_OUT:
                        titleParams.width = (int) endStateSmall;
                        containerParams.width = (int) endState;
                        break;

                    case UP_PREV:
                    case TITLE_COVERED:
                        titleParams.width = (int) smallState;
                        containerParams.width = getMeasuredWidth();
                        break;
                }

                titlePanel.setLayoutParams(titleParams);
                cardContainer.setLayoutParams(containerParams);

                cardContainerSized = true;
            }
        }
    }

    public void setSubchapterTitle(String subchapterTitle) {
        subTitleLabel.setText(subchapterTitle);
    }

    public void setPreviousSubchapterTitle(String previousSubchapterTitle) {
        if (previousSubchapterTitle != null) {
            previousSubTitleLabel.setText(previousSubchapterTitle);
        }
        else {
            findViewById(R.id.previous_label).setVisibility(INVISIBLE);
            previousSubTitleLabel.setVisibility(INVISIBLE);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Slides the card right to uncover the title panel. In UP_NEXT the card stays where the scroll
     * left it, so the method only shows the panel and tells the child it was navigated away from.
     * From TITLE_COVERED the panel also animates back to zero; from UP_PREV it jumps there. State
     * and expanded change at once, and the listener sets TITLE_OUT again when the slide ends.
     */
    public void slideOut() {
        titlePanel.setVisibility(View.VISIBLE);

        childCardView.handleNavigatedAway();

        if (state == SliderState.UP_NEXT) {
            return;
        }

        animating = true;

        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<Animator>();

        ObjectAnimator cardSlide = ObjectAnimator.ofFloat(
                cardContainer,
                "translationX",
                cardContainer.getTranslationX(),
                calculateOutPosition());
        cardSlide.addListener(new SlideAnimatorListener(SliderState.TITLE_OUT));
        cardSlide.setDuration(SLIDE_DURATION);
        animators.add(cardSlide);

        if (state == SliderState.TITLE_COVERED) {
            ObjectAnimator titleSlide = ObjectAnimator.ofFloat(
                    titlePanel,
                    "translationX",
                    titlePanel.getTranslationX(),
                    0);
            titleSlide.setDuration(SLIDE_DURATION);
            animators.add(titleSlide);
        }

        else if (state == SliderState.UP_PREV) {
            titlePanel.setTranslationX(0);
        }

        animatorSet.playTogether(animators);
        animatorSet.start();

        state = SliderState.TITLE_OUT;
        expanded = true;
    }

    /**
     * Slides the card back to zero translation over the title. Without force it does nothing once
     * the title is fully out; the next-gesture and auto-transition paths pass force to skip that
     * check.
     */
    public void slideCardIn(boolean force) {
        if (!force && state == SliderState.TITLE_OUT) {
            return;
        }

        animating = true;

        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<Animator>();

        ObjectAnimator cardSlide = ObjectAnimator.ofFloat(
                cardContainer,
                "translationX",
                cardContainer.getTranslationX(),
                0);
        cardSlide.addListener(new SlideAnimatorListener(SliderState.TITLE_COVERED));
        cardSlide.setDuration(CardPagerScroller.getLastDuration());
        animators.add(cardSlide);

        // getX includes the translation, so a card within 5 px of the out position counts as fully
        // out. With an out position of 516 and the card at 513, the state becomes TITLE_OUT and
        // the title slides left along with the card.
        if (calculateOutPosition() - cardContainer.getX() < 5) {
            state = SliderState.TITLE_OUT;
        }

        if (state == SliderState.TITLE_OUT) {
            // The title moves left by the out distance, so it travels off together with the card.
            float endPos = -1 * (calculateOutPosition());
            ObjectAnimator titleSlide = ObjectAnimator.ofFloat(
                    titlePanel,
                    "translationX",
                    titlePanel.getTranslationX(),
                    endPos);
            titleSlide.setDuration(CardPagerScroller.getLastDuration());
            animators.add(titleSlide);
        }

        animatorSet.playTogether(animators);
        animatorSet.start();

        expanded = false;
    }

    /**
     * Marks the card as already covering the title and hides the panel without animation.
     */
    public void setAsCurrentCard() {
        state = SliderState.TITLE_COVERED;
        titlePanel.setVisibility(INVISIBLE);
        expanded = false;
    }

    /**
     * Puts the card back at zero translation so handlePageScrolled can push it forward as the
     * pager scrolls.
     */
    public void setupForNext() {
        cardContainer.setTranslationX(0);
        state = SliderState.UP_NEXT;
    }

    /**
     * Only changes state; slideOut realigns the title panel when it runs.
     */
    public void setupForPrevious() {
        state = SliderState.UP_PREV;
        expanded = false;
    }

    /**
     * The out position is half the measured width when the container is narrower than this view,
     * and the full width otherwise, less the card gap. A 1080 px view with a 540 px container and
     * a 24 px gap gives 540 - 24 = 516.
     */
    private float calculateOutPosition() {
        float endState = getMeasuredWidth();
        float outPos;

        if (cardContainer.getWidth() < getWidth()) {
            outPos = (float) endState / 2;
        }
        else {
            outPos = endState;
        }

        float placementMargin = getResources().getDimension(R.dimen.card_gap);

        outPos = outPos - placementMargin;

        return outPos;
    }

    /**
     * Reports 1 while the card covers the title and 2 while the title sits beside it; the default
     * label shares the covered branch.
     */
    public float getPageWidthForCurrentState() {
        float pageWidth;

        switch (this.state) {
            default:
            case UP_PREV:
            case TITLE_COVERED:
                pageWidth = 1;
                break;

            case TITLE_OUT:
            case UP_NEXT:
                pageWidth = 2;
                break;
        }

        return pageWidth;
    }

    @Override
    @Deprecated
    protected void instantiateViews(Context context) {
        // No op: views are set up by instantiateViews(Context, CardView)
    }

    @Override
    public void populateForCard(Card card) {
        childCardView.populateForCard(card);
    }

    @Override
    public void handleNavigatedAway() {
        childCardView.handleNavigatedAway();
    }

    public CardView getSubCardView() {
        return childCardView;
    }

    /**
     * When the card is collapsed the gesture is always consumed, but slideOut starts only if no
     * slide is running.
     */
    public boolean handlePreviousGesture() {
        boolean handled = false;

        if (!isExpanded()) {
            if (!isAnimating()) {
                slideOut();
            }
            handled = true;
        }

        return handled;
    }

    /**
     * Consumes the gesture while the card is expanded or mid-slide, and starts a forced
     * slideCardIn only when no slide is running. A collapsed, idle card returns false.
     */
    public boolean handleNextGesture() {
        boolean handled = false;

        if (isExpanded() || isAnimating()) {
            handled = true;

            if (!isAnimating()) {
                slideCardIn(true);
            }
        }

        return handled;
    }

    @Override
    protected void showCardFront() {
        childCardView.showCardFront();
    }

    @Override
    protected void showCardBack() {
        childCardView.showCardBack();
    }

    @Override
    public void refreshData() {
        childCardView.refreshData();
    }

    @Override
    public void setTitle(CharSequence title) {
        childCardView.setTitle(title);
    }

    @Override
    public void setDescription(CharSequence body) {
        childCardView.setDescription(body);
    }

    @Override
    public void setImage(Drawable image) {
        childCardView.setImage(image);
    }

    @Override
    public void setCheckboxChecked(boolean checked) {
        childCardView.setCheckboxChecked(checked);
    }

    /**
     * Click listeners are attached to the wrapped card, not to this wrapper.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        childCardView.setOnClickListener(l);
    }

    @Override
    public void setProgress(int step, int count, int total) {
        childCardView.setProgress(step, count, total);
    }

    @Override
    public void setCheckBoxEnabled(boolean enabled) {
        childCardView.setCheckBoxEnabled(enabled);
    }

    @Override
    protected Card getCard() {
        return childCardView.getCard();
    }

    @Override
    protected void setCard(Card card) {
        childCardView.setCard(card);
    }

    private class SlideAnimatorListener implements Animator.AnimatorListener {

        private SliderState completeState;

        public SlideAnimatorListener(SliderState completeState) {
            super();
            this.completeState = completeState;
        }

        @Override
        public void onAnimationStart(Animator animation) {}

        @Override
        public void onAnimationRepeat(Animator animation) {}

        /**
         * Applies the slide's end state and hides the panel in TITLE_COVERED so it cannot show
         * around the card. Android animators also call this after a cancel, so animating is
         * cleared either way.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            state = completeState;

            if (state == SliderState.TITLE_COVERED) {
                titlePanel.setVisibility(INVISIBLE);
            }

            if (slideResponder != null) {
                slideResponder.handleSlideComplete();
            }

            animating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {}

    }

    public interface SlideResponder {
        public void handleSlideComplete();
    }

    private enum SliderState {
        UP_NEXT,
        TITLE_OUT,
        TITLE_COVERED,
        UP_PREV;
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * When the pager settles while the card is in UP_NEXT, the card snaps to the out position with
     * the title showing. Returns true only when auto-transition then slides it back in.
     */
    public boolean handleScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && this.state == SliderState.UP_NEXT) {
            this.state = SliderState.TITLE_OUT;
            cardContainer.setTranslationX(calculateOutPosition());

            if (autoTransition) {
                slideCardIn(true);
                autoTransition = false;
                return true;
            }
        }

        return false;
    }

    /**
     * offsetPixels is applied directly as a pixel translation. In UP_NEXT the card only moves
     * forward and stops short of the out position. In TITLE_OUT it follows only when offsetPixels is
     * less than 50 beyond the current translation.
     */
    public void handlePageScrolled(int offsetPixels, float positionOffset) {
        if (state == SliderState.UP_NEXT && offsetPixels >= cardContainer.getTranslationX() && offsetPixels < calculateOutPosition()) {
            // Marks the title as uncovered, so handleNextGesture will consume the next swipe and
            // slide the card in.
            expanded = true;
            cardContainer.setTranslationX(offsetPixels);
        }
        else if (state == SliderState.TITLE_OUT) {
            if (offsetPixels - cardContainer.getTranslationX() < 50) {
                cardContainer.setTranslationX(offsetPixels);
            }
        }
    }

    public void setAutoTransition(boolean auto) {
        autoTransition = auto;
    }
}
