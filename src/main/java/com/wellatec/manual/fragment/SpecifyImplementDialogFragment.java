/*
 * Pages live in one ViewFlipper in a fixed order: the optional intro page at index 0, one
 * SetupQuestionPage per question from questionPageIndexOffset on, and the completion page last.
 * The flags and delegates given through the setters are read when onCreateView builds the pages,
 * so they must be set before the dialog is shown. Forward moves go through goToPage, which pushes
 * the page being left onto previousPageStack; the previous button pops it, and the progress label
 * is derived from that stack. Answers are written into the copied Question objects as they are
 * picked, and the model sees them only in close.
 */
package com.wellatec.manual.fragment;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ViewFlipper;

import com.wellatec.manual.MainActivity;
import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;
import com.wellatec.manual.model.ManualModelManager;
import com.wellatec.manual.model.QuestionSaveObserver;
import com.wellatec.manual.model.settings.Question;
import com.wellatec.manual.utils.Analytics;
import com.wellatec.manual.utils.AnimationFactory;
import com.wellatec.manual.utils.GlobalQuestionsUtility;
import com.wellatec.manual.view.FirstTimeSetupPage;
import com.wellatec.manual.view.ResetWarningPage;
import com.wellatec.manual.view.SetupCompletePage;
import com.wellatec.manual.view.SetupQuestionPage;

import java.util.Arrays;
import java.util.Stack;

/**
 * Machine setup dialog. It opens on the first-time page (first use) or the reset warning page
 * when asked to, then walks the setup questions: after each answer it goes to the next question
 * that applies given the answers so far, clearing the answers of the questions it skips, and
 * ends on the completion page. The pages work on a copy of the questions; only closing the
 * completion page hands the answers to the model and the QuestionAnswerDelegate.
 */
public class SpecifyImplementDialogFragment extends DialogFragment implements SetupCompletePage.CompletionPageDelegate
{
    /**
     * True from the moment a setup dialog builds its pages until it is dismissed.
     */
    public static boolean isShowingDialog = false;

    /**
     * Duration handed to every slide animation of the flipper.
     */
    private static final int SLIDE_DURATION = 200;

    public interface QuestionAnswerDelegate
    {
        /**
         * Receives the answered questions and the observer given to this dialog. It also gets
         * whether to go back to the welcome screen (false for a requirement dialog) and whether to
         * save as a new preset.
         */
        void saveQuestionAnswers(Question[] questions, QuestionSaveObserver observer, boolean autoPopToWelcome,
                                 boolean isNewPreset);

        void saveNotFirstUse();

        void handleNotNow();
    }

    private boolean firstTime;
    private boolean showWarning;
    private boolean showingForNewPreset;
    private boolean forRequirement;
    private QuestionAnswerDelegate delegate;
    private QuestionSaveObserver observer;
    private ViewFlipper questionFlipper;
    private Question[] questions;
    private SetupCompletePage completePage;
    /**
     * Flipper index of the first question page: 1 when an intro page was added, 0 when not. It is
     * set when the questions arrive.
     */
    private int questionPageIndexOffset;
    /**
     * Flipper indices of pages left by forward moves, popped by the previous button.
     */
    private final Stack<Integer> previousPageStack = new Stack<Integer>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.specify_implement, container, false);

        // When the activity is finishing nothing is built, the flag stays unset and the empty
        // layout is returned.
        if (!getActivity().isFinishing())
        {
            isShowingDialog = true;
            questionFlipper = (ViewFlipper) root.findViewById(R.id.question_pages);
            // A fully transparent window background, so only the layout's own drawing shows.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            createPages();
        }
        else
        {
            Log.e(SpecifyImplementDialogFragment.class.getCanonicalName(), MainActivity.ACTIVITY_FINISHING_MESSAGE);
        }

        return root;
    }

    public void setFirstTime(boolean firstTime)
    {
        this.firstTime = firstTime;
    }

    public void setShowWarning(boolean showWarning)
    {
        this.showWarning = showWarning;
    }

    public void setShowingForNewPreset(boolean showingForNewPreset)
    {
        this.showingForNewPreset = showingForNewPreset;
    }

    /**
     * A dialog raised because a chapter needs setup leaves the screens as they are when closed,
     * so the caller can go on to what was asked for.
     */
    public void setForRequirement(boolean forRequirement)
    {
        this.forRequirement = forRequirement;
    }

    public void setQuestionAnswerDelegate(QuestionAnswerDelegate delegate)
    {
        this.delegate = delegate;
    }

    public void setQuestionSaveObserver(QuestionSaveObserver observer)
    {
        this.observer = observer;
    }

    private void createPages()
    {
        // Cleared first so a second build does not append to pages from an earlier one.
        questionFlipper.removeAllViews();

        // When both flags are set, only the first-time page is added.
        if (firstTime)
        {
            FirstTimeSetupPage page = new FirstTimeSetupPage(getActivity());
            page.setDelegate(new FirstTimeSetupPage.FirstTimeSetupDelegate()
            {
                @Override
                public void handleYesClicked()
                {
                    goToPage(questionPageIndexOffset);
                }

                @Override
                public void handleNotNowClicked()
                {
                    // Without a delegate, Not now just dismisses.
                    if (delegate != null)
                    {
                        delegate.saveNotFirstUse();
                        delegate.handleNotNow();
                    }
                    dismiss();
                }
            });
            questionFlipper.addView(page);
        }
        else if (showWarning)
        {
            ResetWarningPage page = new ResetWarningPage(getActivity());
            page.setResetWarningDelegate(new ResetWarningPage.ResetWarningDelegate()
            {
                @Override
                public void handleResetYes()
                {
                    goToPage(questionPageIndexOffset);
                }

                @Override
                public void handleResetNo()
                {
                    dismiss();
                }
            });
            questionFlipper.addView(page);
        }

        // Question pages are added when this callback runs, after any intro page, so the offset
        // read there equals the number of intro pages.
        ManualApplication.getModelManager().getSetupQuestions(new ManualModelManager.SetupQuestionsRequester()
        {
            @Override
            public void receiveSetupQuestions(Question[] setupQuestions)
            {
                questionPageIndexOffset = questionFlipper.getChildCount();
                // Pages answer into this copy, leaving the model's questions unchanged until
                // close.
                questions = Question.deepCopy(setupQuestions);
                for (int i = 0; i < questions.length; i++)
                {
                    createPageForQuestionIndex(i);
                }

                completePage = new SetupCompletePage(getActivity());
                completePage.setDelegate(SpecifyImplementDialogFragment.this);
                questionFlipper.addView(completePage);
            }
        });
    }

    private void createPageForQuestionIndex(final int questionIndex)
    {
        final Question question = questions[questionIndex];
        final SetupQuestionPage questionPage = new SetupQuestionPage(getActivity());
        questionPage.setQuestion(question);
        // This is a starting label only; updateCurrentPageProgress replaces it whenever the page
        // is shown through navigation.
        questionPage.setPageProgressInfo(questionIndex + 1);
        // Next starts enabled only when the copied question already holds an answer.
        questionPage.setNextButtonEnabled(question.isAnswered());
        // With no page before it, the first question has nowhere to go back to.
        if (questionIndex == 0 && questionPageIndexOffset == 0)
        {
            questionPage.setPreviousButtonVisibility(View.INVISIBLE);
        }
        questionPage.setDelegate(new SetupQuestionPage.QuestionPageDelegate()
        {
            @Override
            public void handleAnswerSelected(int answerIndex)
            {
                // Picking an answer moves on at once; Next is enabled so the page can be left
                // forward again after going back to it.
                question.setSelectedAnswerIndex(answerIndex);
                questionPage.setNextButtonEnabled(true);
                Analytics.reportSelectionCompletion(question.getIdentifier(), question.getSelectedAnswer());
                goToNextQuestion(questionIndex);
            }

            @Override
            public void handlePreviousClicked()
            {
                goToPreviousPage();
            }

            @Override
            public void handleNextClicked()
            {
                if (question.isAnswered())
                {
                    goToNextQuestion(questionIndex);
                }
            }

            @Override
            public void addAnsweredQuestionToCompletionPage(int i)
            {
            }
        });

        questionFlipper.addView(questionPage);
    }

    /**
     * Questions between this one and the next that applies lose their answers, so they count as
     * unanswered in later checks and in the result. Past the last question comes the completion
     * page.
     */
    private void goToNextQuestion(int questionIndex)
    {
        // Example: with five questions, answering index 1 when index 2 does not apply and index 3
        // does clears index 2 and shows page 3 plus the offset. If none of 2 to 4 applies, next
        // reaches 5 and the completion page, added right after the last question, is shown.
        int next = questionIndex + 1;
        while (next < questions.length && !questionApplies(next))
        {
            questions[next].setSelectedAnswerIndex(-1);
            next++;
        }

        if (next == questions.length)
        {
            // The completion page gets its list only here, when the walk passes the last question.
            completePage.setQuestions(GlobalQuestionsUtility.getArrayOfAnsweredQuestions(questions));
        }

        goToPage(next + questionPageIndexOffset);
    }

    /**
     * A question without qattributes always applies; otherwise the answers before it must
     * satisfy them.
     */
    private boolean questionApplies(int questionIndex)
    {
        Question question = questions[questionIndex];
        // Only the answered questions before this one are passed as earlier answers, together with
        // the whole array.
        return TextUtils.isEmpty(question.getQattribute())
            || GlobalQuestionsUtility.doesSingleQuestionDependOnPreviousAnswers(question,
            GlobalQuestionsUtility.getArrayOfAnsweredQuestions(Arrays.copyOfRange(questions, 0, questionIndex)),
            questions);
    }

    private void goToPreviousPage()
    {
        // An empty stack falls back to page 0, the intro page or the first question; going back
        // records nothing.
        final int pageIndex = !previousPageStack.empty() ? previousPageStack.pop() : 0;
        setupPreviousPageAnimations();
        questionFlipper.setDisplayedChild(pageIndex);
        updateCurrentPageProgress();
    }

    /**
     * Forward moves record the current page for going back.
     */
    private void goToPage(int pageIndex)
    {
        // An index outside the flipper moves nothing, but the progress label is still refreshed.
        if ((pageIndex > -1) && (pageIndex < questionFlipper.getChildCount()))
        {
            // A move to a lower index uses the backward slide and is not recorded; a forward move,
            // or one to the same page, pushes the page being left.
            if (questionFlipper.getDisplayedChild() > pageIndex)
            {
                setupPreviousPageAnimations();
            }
            else
            {
                setupNextPageAnimations();
                previousPageStack.push(questionFlipper.getDisplayedChild());
            }

            questionFlipper.setDisplayedChild(pageIndex);
        }

        updateCurrentPageProgress();
    }

    /**
     * The step shown is one more than the question pages passed on the way.
     */
    private void updateCurrentPageProgress()
    {
        final View currentPage = questionFlipper.getCurrentView();

        if (currentPage instanceof SetupQuestionPage)
        {
            // Example: with offset 1 and a stack of 0, 1 and 3, page 0 is the intro and is not
            // counted, while pages 1 and 3 are, so the step is 3.
            int step = 1;
            for (int page : previousPageStack)
            {
                if (page >= questionPageIndexOffset)
                {
                    step++;
                }
            }
            ((SetupQuestionPage) currentPage).setPageProgressInfo(step);
        }
    }

    private void setupPreviousPageAnimations()
    {
        questionFlipper.setInAnimation(AnimationFactory.inFromRightAnimation(SLIDE_DURATION, null));
        questionFlipper.setOutAnimation(AnimationFactory.outToLeftAnimation(SLIDE_DURATION, null));
    }

    private void setupNextPageAnimations()
    {
        questionFlipper.setInAnimation(AnimationFactory.inFromLeftAnimation(SLIDE_DURATION, null));
        questionFlipper.setOutAnimation(AnimationFactory.outToRightAnimation(SLIDE_DURATION, null));
    }

    /**
     * Back to the first question, keeping the answers given.
     */
    @Override
    public void restart()
    {
        // With the stack empty, the previous button on the first question falls back to page 0.
        previousPageStack.clear();
        setupPreviousPageAnimations();
        questionFlipper.setDisplayedChild(questionPageIndexOffset);
        updateCurrentPageProgress();
    }

    /**
     * The answers replace the current preset's, and the delegate saves them, as a new preset
     * when asked or when there is none yet.
     */
    @Override
    public void close()
    {
        ManualModelManager modelManager = ManualApplication.getModelManager();
        // Questions skipped on the way had their answers cleared, so they are left out here.
        Question[] answered = GlobalQuestionsUtility.getArrayOfAnsweredQuestions(questions);
        // This is worked out before the model is changed below.
        boolean newPreset = showingForNewPreset || modelManager.profileListIsEmpty();

        // Only a current profile has preset answers to clear before the new ones are written.
        if (modelManager.getCurrentProfile() != null)
        {
            modelManager.clearCurrentPresetAnswers();
        }
        modelManager.updateQuestions(answered);

        if (delegate != null)
        {
            // A dialog raised for a requirement asks the delegate not to go back to the welcome
            // screen.
            delegate.saveQuestionAnswers(answered, observer, !forRequirement, newPreset);
            delegate.saveNotFirstUse();
        }

        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // Cleared on every dismissal, including Not now and the reset warning's No, and
        // MainActivity is told its implement dialog is gone.
        isShowingDialog = false;
        if (getActivity() instanceof MainActivity)
        {
            ((MainActivity) getActivity()).setShowingImplementDialog(false);
        }
        super.onDismiss(dialog);
    }
}
