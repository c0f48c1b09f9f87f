package com.wellatec.manual.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.wellatec.manual.MainActivity;
import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;
import com.wellatec.manual.adapter.CardAdapter;
import com.wellatec.manual.model.ManualModelManager;
import com.wellatec.manual.model.QuestionSaveObserver;
import com.wellatec.manual.model.manual.Card;
import com.wellatec.manual.model.manual.Chapter;
import com.wellatec.manual.model.manual.Section;
import com.wellatec.manual.model.manual.SubChapter;
import com.wellatec.manual.model.settings.Question;
import com.wellatec.manual.utils.Analytics;
import com.wellatec.manual.view.CardPager;
import com.wellatec.manual.view.CardView;

/**
 * Shows one chapter's visible cards as pages in a CardPager. Page turns come from the gesture
 * detector on the pager through showNext and showPrevious. A step count change from the
 * adapter is held until paging settles.
 */
public class CardFlipperFragment extends Fragment implements GestureDetector.OnGestureListener,
                                                             CardAdapter.CardNavigationDelegate,
                                                             ChapterCompleteDialogFragment.NextChapterDelegate,
                                                             ViewPager.OnPageChangeListener,
                                                             CardAdapter.CardCountChangeDelegate
{
    @SuppressWarnings("unused")
    // the tag for the fragment
    public static final String TAG = "CardFlipperFragment";

    // key used to store chapter
    private static final String CHAPTER_KEY = "chapter";

    // card flipper - ViewPager
    private CardPager cardFlipper;

    // chapter being displayed
    private Chapter chapter;

    // index of the sub chapter to start on
    private int subChapterIndex = 0;

    // gesture detector for page flipping
    private GestureDetector gestureDetector;

    // pager adapter
    private CardAdapter adapter;

    // object passed when a progress count is visible from a card that was hidden requiring the step count to be updated
    private StepCountUpdater stepCountUpdater = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // restore the chapter from the saved instance if there is one
        if (savedInstanceState != null)
        {
            // Only a recreated fragment restores the chapter here; otherwise setChapter must have
            // run before the view is created, because the adapter, onViewCreated and setTitle all
            // use it.
            chapter = savedInstanceState.getParcelable(CHAPTER_KEY);
        }

        // inflate the card layout
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.card_list, container, false);

        // setup the card flipper
        cardFlipper = (CardPager) rootView.findViewById(R.id.card_flipper);

        // setup the viewpager
        adapter = new CardAdapter(getActivity(), chapter, this, this);
        // The adapter gets this fragment as both its navigation delegate and its card count
        // delegate.
        cardFlipper.setAdapter(adapter);
        // Page events must reach this fragment, because onPageScrollStateChanged clears the
        // animating flag and applies pending step counts.
        cardFlipper.setOnPageChangeListener(this);

        // begin a fake drag on the pager
        cardFlipper.beginFakeDrag();

        // mark that we're not animating
        cardFlipper.setAnimating(false);

        // calculate the page margin which is the negative of the gap
        int pageMargin = -1 * getResources().getDimensionPixelSize(R.dimen.card_gap);
        // A negative margin overlaps neighbouring pages by the gap size, so a card_gap of 16px
        // gives a margin of -16.
        cardFlipper.setPageMargin(pageMargin);

        // increase the length of the scrolling beyond the default
        cardFlipper.setScrollDurationFactor(3.0);

        // setup the gesture detector
        gestureDetector = new GestureDetector(getActivity(), this);
        // While a turn is animating, touches are consumed without reaching the detector, so a
        // fling cannot start a second turn mid-animation.
        cardFlipper.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // send the motion event to the gesture detector
                // only if not animating (must finish animating first)
                return !cardFlipper.isAnimating() ? gestureDetector.onTouchEvent(event) : true;
            }
        });

        // lock the drawer
        ((MainActivity) getActivity()).lockDrawer();

        // return the view
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // find the starting proper position given the chapter and sub chapter index
        int index = 0;
        // The start position is the sum of the visible card counts of earlier sub chapters. With
        // counts 3 and 4 and subChapterIndex 2, it is 7. subChapterIndex must not exceed the
        // number of visible sub chapters.
        for (int i = 0; i < subChapterIndex; ++i)
        {
            // add up the count of each sub chapters prior to the one to display
            index += chapter.getVisibleSubchapters()[i].getVisibleCardCount();
        }

        // reset the index for the current card
        adapter.setCurrentIndex(index);
        adapter.prepareCardForFocus(index);

        // tell the card flipper which page to display
        cardFlipper.setCurrentItem(index);

        // enable the notebook bar
        ((MainActivity) getActivity()).enableNotebookBar();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // make sure there is a chapter
        if (chapter != null)
        {
            // store the chapter
            outState.putParcelable(CHAPTER_KEY, chapter);
        }
    }

    /**
     * Undoes the drawer lock taken in onCreateView.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // unlock the drawer
        ((MainActivity) getActivity()).unlockDrawer();

        // disable the notebook bar
        ((MainActivity) getActivity()).disableNotebookBar();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        Analytics.reportScreenToAnalytics(CardFlipperFragment.class.getCanonicalName());

        // set the title and tell the activity to show the action bar
        setTitle();

        // set the appropriate action bar mode
        ((MainActivity) getActivity()).setActionbarStandardMode();

        // show the action bar and back button, disable the notebook bar
        ((MainActivity) getActivity()).showActionBar();
        ((MainActivity) getActivity()).showBackButton();
        ((MainActivity) getActivity()).disableNotebookBar();
    }


    /**
     * Uses the section title when the chapter title is null or empty; if no section is found, that
     * empty title is still set.
     */
    protected void setTitle()
    {
        // set the title on the activity
        String title = chapter.getChapter();
        if(TextUtils.isEmpty(title))
        {
            Section section = ManualApplication.getModelManager().getSectionForChapter(chapter);
            if(section != null)
            {
                title = section.getSection();
            }
        }
        getActivity().setTitle(title);
    }

    /**
     * Advances one card. A turn already animating is ignored, and the current card may consume the
     * gesture itself. If the target sub chapter needs setup, the move waits for the setup dialog.
     */
    public void showNext()
    {
        // get the index of the current item being displayed.
        int index;
        index = cardFlipper.getCurrentItem();

        // if the page is being turned - ignore it
        if (cardFlipper.isAnimating())
        {
            return;
        }

        // check if the current card will handle this on it's own
        if (adapter.currentCardHandleNextGesture(index))
        {
            return;
        }

        // increment the index
        if (index < chapter.getVisibleCardCount() - 1 && !adapter.getItem(index).isBlocking())
        {
            index += 1;

            // check for unmet requirements
            if (getSubchapterUnmetRequirement(index) == Card.UnmetRequirement.SETUP)
            {
                // After setup is answered, showNext runs again from the start, so every guard
                // above is checked again against the current item.
                showSetupForRequirementDialog(new SectionFragment.RequiredSetupCompleteDelegate()
                {
                    @Override
                    public void handleSetupCompete()
                    {
                        // if the setup has been completed, let's advance to the next card
                        if (ManualApplication.getModelManager().getSetupQuestionsAnswered())
                        {
                            adapter.notifyDataSetChanged();
                            showNext();
                        }
                    }
                });
                return;
            }

            // first notify any cards that have been replaced or skipped over
            CardView cardView;
            Card card;

            // notify current card that user has navigated away
            card = adapter.getItem(index - 1);
            if (card != null)
            {
                // Card views are tagged with their Card; a view that is not currently built gives
                // null and is skipped.
                cardView = (CardView) cardFlipper.findViewWithTag(card);
                if (cardView != null)
                {
                    cardView.handleNavigatedAway();
                }
            }

            // use prepare next instead so even if already created we can let the view know it is current
            adapter.prepareNext(index);

            // now update the current item to the desired index
            cardFlipper.setCurrentItem(index, true);
            // The pager already returns the new index from getCurrentItem while the smooth scroll
            // runs, so updateCurrents below sees the target card.
            adapter.setCurrentIndex(index);

            // update the currents
            updateCurrents();
        }
    }

    /**
     * Mirror of showNext going back one card, except that a blocking card does not stop a backward
     * move.
     */
    @Override
    public void showPrevious()
    {
        // get the index of the current item being displayed.
        int index;
        index = cardFlipper.getCurrentItem();

        // if the page is being turned - ignore it
        if (cardFlipper.isAnimating())
        {
            return;
        }

        // check if the current card will handle this on it's own
        if (adapter.currentCardHandlePreviousGesture(index))
        {
            return;
        }

        // decrement the index
        if (index > 0)
        {
            index -= 1;

            // check for unmet requirements
            if (getSubchapterUnmetRequirement(index) == Card.UnmetRequirement.SETUP)
            {
                showSetupForRequirementDialog(new SectionFragment.RequiredSetupCompleteDelegate()
                {
                    @Override
                    public void handleSetupCompete()
                    {
                        // if the setup has been completed, let's go back to the previous card
                        if (ManualApplication.getModelManager().getSetupQuestionsAnswered())
                        {
                            showPrevious();
                        }
                    }
                });
                return;
            }

            // first notify any cards that have been replaced or skipped over
            CardView cardView;
            Card card;

            // notify current card that user has navigated away
            card = adapter.getItem(index + 1);
            if (card != null)
            {
                cardView = (CardView) cardFlipper.findViewWithTag(card);
                if (cardView != null)
                {
                    cardView.handleNavigatedAway();
                }
            }

            // use prepare previous so even if already created we can let the view know it is current
            adapter.preparePrevious(index);

            // now update the current item to the desired index
            cardFlipper.setCurrentItem(index, true);
            adapter.setCurrentIndex(index);

            // update the currents
            updateCurrents();
        }
    }

    /**
     * Stores in the model the sub chapter's index within the chapter and the card's index within
     * its sub chapter, not the pager position. The sub chapter for the position must not be null.
     */
    private void updateCurrents()
    {
        // grab the card flipper
        int index = cardFlipper.getCurrentItem();

        // set the current sub chapter
        ManualModelManager manager = ManualApplication.getModelManager();
        SubChapter subChapter = adapter.getSubChapterForPosition(index);
        manager.setCurrentSubChapter(chapter.getIndexOfSubChapter(subChapter));

        // set the current card
        Card card = adapter.getItem(index);
        int cardIndex = subChapter.getIndexOfCard(card);
        manager.setCurrentCard(cardIndex);
    }

    public void setSubChapterIndex(int index)
    {
        subChapterIndex = index;
    }

    public void setChapter(Chapter chapter)
    {
        this.chapter = chapter;
    }

    /**
     * Only flings that are more horizontal than vertical turn pages. Start x greater than end x, a
     * leftward swipe, goes to the next card. Vertical flings and equal x are consumed with no
     * turn, and null events return false.
     */
    @Override
    public boolean onFling(MotionEvent start, MotionEvent finish, float velocityX, float velocityY)
    {
        // if the horizontal velocity is greater than the vertical, treat
        // it as a horizontal swipe
        if (start != null && finish != null)
        {
            if (Math.abs(velocityX) > Math.abs(velocityY))
            {
                // grab the x values at the start and finish
                float xStart = start.getX();
                float xFinish = finish.getX();

                // moving to next page
                // dragging to left
                if (xStart > xFinish)
                {
                    // we will show the next page
                    showNext();
                }
                // dragging to right
                else if (xStart < xFinish)
                {
                    // we will show the previous page
                    showPrevious();
                }

                // consume the event for either next or previous
                return true;
            }
            else
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Returning true for the down event makes the touch listener claim the gesture. Without it the
     * pager gets no later events and no fling is ever detected.
     */
    @Override
    public boolean onDown(MotionEvent e)
    {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }

    /**
     * A card checked on the last page shows the completion dialog once every visible card is
     * complete. When a step count update is pending, it is applied first and the dialog waits
     * 500ms. A card checked elsewhere advances after 100ms. Unchecking also unchecks every later
     * card.
     */
    @Override
    public void cardCheckedChanged(boolean on)
    {
        // if on then goto the next item
        if (on)
        {
            // if the current item is the last one - let's mark the chapter as complete
            if (cardFlipper.getCurrentItem() == adapter.getCount() - 1)
            {
                // check if count needs to be updated
                if (stepCountUpdater != null)
                {
                    performCountUpdate();

                    // if all cards are marked as completed we display the completion notice
                    if (chapter.allVisibleCardsCompleted())
                    {
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                showCompletionDialog();
                            }
                        }, 500);
                    }
                }
                // else - no count update needed
                else
                {
                    // if all cards are marked as completed we display the completion notice
                    if (chapter.allVisibleCardsCompleted())
                    {
                        showCompletionDialog();
                    }
                }
            }
            // not the last item
            else
            {
                // show the next item after a 100ms pause
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // if this card is the last card in a sub chapter let's enable auto transitioned
                        int index = cardFlipper.getCurrentItem();
                        SubChapter subChapter = adapter.getSubChapterForPosition(index);
                        int count = subChapter.getVisibleCardCount();
                        int position = adapter.getPositionWithinSubChapter(index);
                        // Position is zero-based within the sub chapter, so with 4 cards the last
                        // one is at position 3.
                        if(count == position + 1)
                        {
                            adapter.setAutoTransition(true);
                        }

                        // show the next item
                        showNext();
                    }
                }, 100);
            }
        }

        // when off we'll uncheck the following cards
        else
        {
            // when going backwards we need to uncheck that specific card as it can't stay checked if the prior was not
            uncheckProcedingCards();

            // trigger view pager to detect data set change
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unchecks any cards after current card in the list of cards
     */
    private void uncheckProcedingCards()
    {
        // section model manager
        ManualModelManager manager = ManualApplication.getModelManager();

        // the current index in the card flipper
        int index = cardFlipper.getCurrentItem();

        // find the current card in the list of card views
        String id = adapter.getItem(index).getCardId().toUpperCase();

        // pass to section model manager the ID of the card being unchecked
        manager.unCompleteCardsAfter(id);
    }

    /**
     * The cases are the ViewPager scroll states idle, dragging and settling. Only
     * dragging sets the flag, so touches are accepted again once the pager is settling.
     */
    @Override
    public void onPageScrollStateChanged(int state)
    {
        // capture the state
        switch (state)
        {
            // idle - not animating
            case ViewPager.SCROLL_STATE_IDLE:
                // make sure an update is performed
                if (stepCountUpdater != null)
                {
                    // Idle is the point where a deferred step count change is applied.
                    performCountUpdate();
                }
                cardFlipper.setAnimating(false);
                break;
            // on dragging turn on the flag
            case ViewPager.SCROLL_STATE_DRAGGING:
                cardFlipper.setAnimating(true);
                break;
            // on settling we can turn off the flag that is animating
            case ViewPager.SCROLL_STATE_SETTLING:
                cardFlipper.setAnimating(false);
                break;
            default:
                cardFlipper.setAnimating(false);
                break;
        }

        // send value to adapter
        adapter.onPageScrollStateChanged(state);
    }

    /**
     * A later change replaces an earlier one that has not been applied yet.
     */
    @Override
    public void handleCardCountChanged(int previousCount, int currentCount)
    {
        // store the previous and current counts in an updater object
        // the update is applied once the view pager has settled
        stepCountUpdater = new StepCountUpdater(previousCount, currentCount);
    }

    @Override
    public void onPageScrolled(int pos, float posOffset, int posOffsetPixels)
    {
        // send value to adapter
        adapter.onPageScrolled(pos, posOffset, posOffsetPixels);
    }

    @Override
    public void onPageSelected(int page)
    {
        // not used
    }

    /**
     * Class used to identify when a card's stepCount needs to be updated
     * The update is delayed until the viewpager can tell us it isn't animating
     */
    private class StepCountUpdater
    {
        /**
         * Counts are kept as passed in until one performCountUpdate applies them and drops the
         * object.
         */
        private int previousCount;
        private int currentCount;

        public StepCountUpdater(int previousCount, int currentCount)
        {
            this.previousCount = previousCount;
            this.currentCount = currentCount;
        }

        /**
         * index is the card's 1-based position within its sub chapter.
         */
        public void updateCardViewStepCount(CardView cardView, int index)
        {
            // update the views step count with 1 based index in sub chapter
            cardView.setProgress(index, currentCount, previousCount);
        }
    }// end private class StepCountUpdater

    /**
     * Called to tell the observer that the paging has come to a settled state so update count and reset it to null
     */
    private void performCountUpdate()
    {
        // get the current index for the card view
        int currentIndex = cardFlipper.getCurrentItem();

        // obtain the card at the current index
        Card card = adapter.getItem(currentIndex);

        // obtain a reference to the card view
        CardView cardView = (CardView) cardFlipper.findViewWithTag(card);
        // If the card view is not built, the pending update is still discarded below.
        if (cardView != null)
        {
            // update the card step count at the current index
            stepCountUpdater.updateCardViewStepCount(cardView, adapter.getPositionWithinSubChapter(cardFlipper.getCurrentItem()) + 1);
        }

        // clear this object when done
        stepCountUpdater = null;
    }

    /**
     * Does nothing when there is no next chapter. onViewCreated does not run again, so the pager
     * is moved to page 0 directly.
     */
    @Override
    public void goToNextChapter()
    {
        // get the next chapter
        Chapter nextChapter = ManualApplication.getModelManager().getNextChapter(chapter);

        if (null != nextChapter)
        {
            // set the next chapter to chapter to display
            setChapter(nextChapter);
            setSubChapterIndex(0);

            // update the adapter with the next chapter and notify of change
            adapter.setChapter(chapter);
            adapter.notifyDataSetChanged();

            // update the viewpager to the 1st page
            cardFlipper.setCurrentItem(0);

            // update title for new chapter
            setTitle();

            // update the models currents
            ManualModelManager manager = ManualApplication.getModelManager();
            // The model's chapter index is advanced by one instead of being looked up, so it stays
            // correct only if it pointed at the chapter shown.
            manager.setCurrentChapter(manager.getCurrentChapter() + 1);
            manager.setCurrentSubChapter(0);
        }
    }

    @Override
    public void goToHome()
    {
        ((MainActivity)getActivity()).popBackstackToWelcome();
    }

    @Override
    public void returnToChapterList()
    {
        getActivity().getFragmentManager().popBackStack();
    }

    private void showCompletionDialog()
    {
        // create and show the chapter complete (and next chapter) dialog
        ChapterCompleteDialogFragment fragment = new ChapterCompleteDialogFragment();

        // positive button logic set in the fragment, this passes the chapter to aid
        // in determining which dialog buttons should be active. It also sets delegate
        // to advance to next chapter
        fragment.setCompletedChapter(chapter);
        fragment.setNextChapterDelegate(this);
        // The target fragment gives a recreated dialog its delegate back.
        fragment.setTargetFragment(this, 0);

        fragment.show(getFragmentManager(), "ChapterCompleteDialogFragment");
    }

    /**
     * @param index the index of card position
     * @return the unmet requirement for a subchapter or NONE
     */
    private Card.UnmetRequirement getSubchapterUnmetRequirement(int index)
    {
        // Checks the sub chapter that contains the target position, passing whether the setup
        // questions have been answered.
        SubChapter subChapter = adapter.getSubChapterForPosition(index);
        boolean setupAnswered = ManualApplication.getModelManager().getSetupQuestionsAnswered();
        return subChapter.getUnmetRequirement(true, setupAnswered);
    }

    /**
     * The adapter is refreshed on every save. The delegate is called only if setup is now
     * answered, so a cancelled or incomplete setup leaves the card where it was.
     */
    private void showSetupForRequirementDialog(final SectionFragment.RequiredSetupCompleteDelegate delegate)
    {
        // present a dialog to the user for the setup questions
        final SpecifyImplementDialogFragment dialog = new SpecifyImplementDialogFragment();
        dialog.setFirstTime(false);
        dialog.setCancelable(true);
        dialog.setForRequirement(true);
        dialog.setQuestionAnswerDelegate((MainActivity) getActivity());
        dialog.setQuestionSaveObserver(new QuestionSaveObserver()
        {
            @Override
            public void notifyQuestionsSaved(Question[] questions)
            {
                // get whether or not the setup qxs have been answered
                final boolean isAnswered = ManualApplication.getModelManager().getSetupQuestionsAnswered();

                // update the step count for the cards in question so they can refresh the user
                adapter.notifyDataSetChanged();

                // if there is a delegate and the requirements are met
                if (delegate != null && isAnswered)
                {
                    // notify of completion
                    delegate.handleSetupCompete();
                }
            }
        });
        dialog.show(getFragmentManager(), null);
    }

}
