package com.wellatec.manual.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;
import com.wellatec.manual.model.manual.Card;
import com.wellatec.manual.model.manual.Chapter;
import com.wellatec.manual.model.manual.SubChapter;
import com.wellatec.manual.model.settings.SliderValue;
import com.wellatec.manual.utils.Analytics;
import com.wellatec.manual.view.CardView;
import com.wellatec.manual.view.FirstCardInSubCardView;
import com.wellatec.manual.view.FollowupCardView;
import com.wellatec.manual.view.LocalSettingCardView;
import com.wellatec.manual.view.SetDepthCardView;
import com.wellatec.manual.view.TableCardView;
import com.wellatec.manual.view.YesNoCardView;

/**
 * Pages the visible cards of a chapter, sub chapter after sub chapter. The card's special type
 * picks its view; the first card of each sub chapter is wrapped in a FirstCardInSubCardView,
 * which slides aside to show the sub chapter title when it is reached going forward. Views are
 * kept by position so gestures and pager events reach the card on show. A view stays across
 * notifyDataSetChanged only while its position still holds the same card; kept views are
 * populated again.
 */
public class CardAdapter extends PagerAdapter {

    public interface CardNavigationDelegate {
        void showPrevious();

        void cardCheckedChanged(boolean on);
    }

    public interface CardCountChangeDelegate {
        void handleCardCountChanged(int previousCount, int currentCount);
    }

    private final Activity activity;
    private Chapter chapter;
    private final CardNavigationDelegate navigationDelegate;
    private final CardCountChangeDelegate countChangeDelegate;
    private final SparseArray<CardView> cachedViews = new SparseArray<CardView>();
    private int currentIndex = 0;
    private boolean autoTransition = false;

    public CardAdapter(Activity activity, Chapter chapter, CardNavigationDelegate navigationDelegate,
                       CardCountChangeDelegate countChangeDelegate) {
        this.activity = activity;
        this.chapter = chapter;
        this.navigationDelegate = navigationDelegate;
        this.countChangeDelegate = countChangeDelegate;
    }

    public void setChapter(Chapter chapter) {
        this.chapter = chapter;
        currentIndex = 0;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    /**
     * Makes the next sub chapter's first card slide in by itself once the pager reaches it.
     */
    public void setAutoTransition(boolean autoTransition) {
        this.autoTransition = autoTransition;
    }

    public CardView getCachedViewAtIndex(int index) {
        return cachedViews.get(index);
    }

    @Override
    public int getCount() {
        return chapter.getVisibleCardCount();
    }

    /**
     * Null for a position past the last card.
     */
    public Card getItem(int position) {
        SubChapter subChapter = getSubChapterForPosition(position);
        return subChapter == null ? null : subChapter.getVisibleCardForIndex(getPositionWithinSubChapter(position));
    }

    public SubChapter getSubChapterForPosition(int position) {
        for (SubChapter subChapter : chapter.getVisibleSubchapters()) {
            if (position < subChapter.getVisibleCardCount()) {
                return subChapter;
            }
            position -= subChapter.getVisibleCardCount();
        }
        return null;
    }

    public int getPositionWithinSubChapter(int position) {
        for (SubChapter subChapter : chapter.getVisibleSubchapters()) {
            if (position < subChapter.getVisibleCardCount()) {
                return position;
            }
            position -= subChapter.getVisibleCardCount();
        }
        return position;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Card card = getItem(position);
        CardView view = createCardView(card);
        // A sub chapter's first card is measured covering its title (UP_PREV), so its container
        // takes the page's full width; it slides aside only once laid out.
        if (getPositionWithinSubChapter(position) == 0) {
            FirstCardInSubCardView firstCard = new FirstCardInSubCardView(activity);
            firstCard.instantiateViews(activity, view);
            firstCard.setSubchapterTitle(getSubChapterForPosition(position).getSubchapter());
            firstCard.setPreviousSubchapterTitle(position > 0 ? getSubChapterForPosition(position - 1).getSubchapter() : null);
            firstCard.findViewById(R.id.previous_subchapter_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigationDelegate.showPrevious();
                }
            });
            firstCard.setupForPrevious();
            view = firstCard;
        }

        view.setTag(card);
        bindCard(view, position);
        view.setOnClickListener(new CompleteClickListener(card, view));
        container.addView(view);
        cachedViews.put(position, view);

        if (position == currentIndex) {
            focusCard(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        if (cachedViews.get(position) == object) {
            cachedViews.remove(position);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        int index = cachedViews.indexOfValue((CardView) object);
        if (index >= 0) {
            int position = cachedViews.keyAt(index);
            Card card = getItem(position);
            if (card != null && card.equals(((View) object).getTag())
                    && (object instanceof FirstCardInSubCardView) == (getPositionWithinSubChapter(position) == 0)) {
                return POSITION_UNCHANGED;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (int i = 0; i < cachedViews.size(); i++) {
            bindCard(cachedViews.valueAt(i), cachedViews.keyAt(i));
        }
    }

    /**
     * The card at index becomes the current one on initial display.
     */
    public void prepareCardForFocus(int index) {
        CardView view = cachedViews.get(index);
        if (view != null) {
            focusCard(view);
        }
    }

    /**
     * The card at index is about to be paged to going forward. A sub chapter's first card then
     * follows the scroll and shows its title when the pager settles.
     */
    public void prepareNext(int index) {
        CardView view = cachedViews.get(index);
        if (view instanceof FirstCardInSubCardView) {
            ((FirstCardInSubCardView) view).setupForNext();
            // The scroll starts at offset 0, which puts the title on show (expanded).
            ((FirstCardInSubCardView) view).handlePageScrolled(0, 0);
            ((FirstCardInSubCardView) view).setAutoTransition(autoTransition);
        }
        autoTransition = false;
        if (view != null) {
            view.refreshData();
        }
    }

    /**
     * The card at index is about to be paged to going back; a first card stays over its title.
     */
    public void preparePrevious(int index) {
        CardView view = cachedViews.get(index);
        if (view instanceof FirstCardInSubCardView) {
            ((FirstCardInSubCardView) view).setupForPrevious();
        }
        if (view != null) {
            view.refreshData();
        }
    }

    public boolean currentCardHandleNextGesture(int index) {
        CardView view = cachedViews.get(index);
        return view instanceof FirstCardInSubCardView && ((FirstCardInSubCardView) view).handleNextGesture();
    }

    public boolean currentCardHandlePreviousGesture(int index) {
        CardView view = cachedViews.get(index);
        return view instanceof FirstCardInSubCardView && ((FirstCardInSubCardView) view).handlePreviousGesture();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        CardView view = cachedViews.get(position + 1);
        if (view instanceof FirstCardInSubCardView) {
            ((FirstCardInSubCardView) view).handlePageScrolled(positionOffsetPixels, positionOffset);
        }
    }

    public void onPageScrollStateChanged(int state) {
        CardView view = cachedViews.get(currentIndex);
        if (view instanceof FirstCardInSubCardView) {
            ((FirstCardInSubCardView) view).handleScrollStateChanged(state);
        }
    }

    /**
     * The step label counts within the sub chapter, out of the most cards it can show.
     */
    private void bindCard(CardView view, int position) {
        Card card = getItem(position);
        view.populateForCard(card);
        view.setCheckboxChecked(card.isCompleted());
        int total = getSubChapterForPosition(position).getMaximumCardCount();
        view.setProgress(getPositionWithinSubChapter(position) + 1, total, total);
    }

    private void focusCard(CardView view) {
        if (view instanceof FirstCardInSubCardView) {
            ((FirstCardInSubCardView) view).setAsCurrentCard();
        }
        view.refreshData();
    }

    private CardView createCardView(Card card) {
        switch (card.getSpecialCardType()) {
            case DECISION:
                if (card.getDecisionType() == Card.DecisionType.QUESTION) {
                    YesNoCardView yesNoCard = new YesNoCardView(activity);
                    yesNoCard.setDecisionDelegate(new DecisionListener(card));
                    return yesNoCard;
                }
                break;
            case TABLE:
                TableCardView tableCard = new TableCardView(activity);
                tableCard.setDepthSelectionDelegate(new SelectionListener());
                return tableCard;
            case LOCAL_SETTING:
                LocalSettingCardView localSettingCard = new LocalSettingCardView(activity);
                localSettingCard.setDepthSelectionDelegate(new SelectionListener());
                return localSettingCard;
            case SLIDER:
                SetDepthCardView depthCard = new SetDepthCardView(activity);
                // Follow-up and dependent slider cards show the value chosen here.
                depthCard.setDepthDelegate(new SetDepthCardView.SetDepthDelegate() {
                    @Override
                    public void updateSelectedValue(SliderValue value) {
                        notifyDataSetChanged();
                    }
                });
                return depthCard;
            case FOLLOW_UP:
                return new FollowupCardView(activity);
            default:
                break;
        }
        return new CardView(activity);
    }

    /**
     * Refilters the manual after a choice, reports a changed step count of the current sub
     * chapter and redraws.
     */
    private void refilter(SubChapter subChapter, int previousCount) {
        ManualApplication.getModelManager().filterManualForAttributes();
        int currentCount = subChapter.getMaximumCardCount();
        if (previousCount != currentCount) {
            countChangeDelegate.handleCardCountChanged(previousCount, currentCount);
        }
        notifyDataSetChanged();
    }

    /**
     * Checking or unchecking the card's complete button.
     */
    private class CompleteClickListener implements View.OnClickListener {
        private final Card card;
        private final CardView view;

        CompleteClickListener(Card card, CardView view) {
            this.card = card;
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            boolean checked = !card.isCompleted();
            card.setCompleted(checked);
            view.setCheckboxChecked(checked);
            if (checked) {
                Analytics.reportCardCompletion(card.getCardId(), card.getSubchapter());
            }
            navigationDelegate.cardCheckedChanged(checked);
        }
    }

    /**
     * A yes or no answer completes the question card. A changed answer switches the branch of
     * cards that follows it and unchecks the cards after it.
     */
    private class DecisionListener implements YesNoCardView.DecisionDelegate {
        private final Card card;

        DecisionListener(Card card) {
            this.card = card;
        }

        @Override
        public void handleYes(YesNoCardView view) {
            decide(view, Card.DecisionChoice.YES);
        }

        @Override
        public void handleNo(YesNoCardView view) {
            decide(view, Card.DecisionChoice.NO);
        }

        private void decide(YesNoCardView view, Card.DecisionChoice choice) {
            view.setYesButtonSelected(choice == Card.DecisionChoice.YES);
            view.setNoButtonSelected(choice == Card.DecisionChoice.NO);
            if (card.getDecisionChoice() != choice) {
                SubChapter subChapter = getSubChapterForPosition(currentIndex);
                int previousCount = subChapter.getMaximumCardCount();
                card.setDecisionChoice(choice);
                ManualApplication.getModelManager().unCompleteCardsAfter(card.getCardId().toUpperCase());
                refilter(subChapter, previousCount);
            }
            Analytics.reportCardCompletion(card.getCardId(), choice.name());
            navigationDelegate.cardCheckedChanged(true);
        }
    }

    /**
     * An option chosen on a table or local-setting card; local settings can show or hide cards.
     * Only a confirmed change moves on to the next card.
     */
    private class SelectionListener implements TableCardView.TableSelectionDelegate {
        @Override
        public void depthSelected(boolean triggerNextCardAnimation) {
            SubChapter subChapter = getSubChapterForPosition(currentIndex);
            refilter(subChapter, subChapter.getMaximumCardCount());
            if (triggerNextCardAnimation) {
                navigationDelegate.cardCheckedChanged(true);
            }
        }
    }
}
