/*
 * Lets the user change one setup answer in a dialog built on a ViewFlipper whose first page is a
 * reset warning. Once the model manager supplies the setup questions, the code checks whether any
 * question's attributes reference the question being changed. If none do, a single page edits that
 * answer and handleSave applies it. Otherwise a page is added for each potentially affected
 * question, then a completion page whose close callback saves the merged answers. The
 * answeredQuestions stack and the previousPageStack of flipper indices drive all navigation, and
 * setQuestionToChange must be called before the view is created.
 */
package com.wellatec.manual.fragment;

import android.app.Activity;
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
import com.wellatec.manual.view.ChangeSingleSettingPage;
import com.wellatec.manual.view.ResetWarningPage;
import com.wellatec.manual.view.SetupCompletePage;
import com.wellatec.manual.view.SetupQuestionPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

public class ChangeSingleSettingDialogFragment extends DialogFragment implements ChangeSingleSettingPage.ChangeSettingDelegate,
    SetupCompletePage.CompletionPageDelegate
{
    /**
     * Questions answered in this pass, in the order they were answered; its size drives the
     * progress number and its contents decide which later pages still apply.
     */
    private Stack<Question> answeredQuestions;
    private QuestionSaveObserver observer;
    /**
     * Flipper child indices to return to on Back; when it is empty, Back goes to index 0, the
     * reset warning page.
     */
    private Stack<Integer> previousPageStack;
    private ViewGroup root;
    private ViewFlipper questionFlipper;
    /**
     * Flipper index of the first question page, equal to the number of pages added before the
     * questions arrived (1, the reset warning page), so potentialQuestions[i] sits at flipper
     * index i + offset.
     */
    private int questionPageIndexOffset;
    private Question[] allQuestions;
    private Question[] potentialQuestions;
    private SetupCompletePage completePage;
    /**
     * Snapshot of the answers as they stood when the dialog opened, written back to the model
     * manager when the user picks No on the warning page or cancels the dialog; it stays null on
     * the single-page path.
     */
    private Question[] backupAnsweredQuestions;
    /**
     * Answers from earlier sessions, pruned after each new selection of those that no longer
     * depend on it; getAnsweredQuestions falls back to it for questions not answered in this pass.
     */
    private List<Question> allAnsweredQuestions;
    private SpecifyImplementDialogFragment.QuestionAnswerDelegate delegate;
    /**
     * Answer index chosen on the single-setting page; it is only applied to questionToChange in
     * handleSave.
     */
    private int newIndex;
    private Question questionToChange;
    /**
     * True when another question's attributes reference questionToChange; it selects the
     * multi-page flow and is passed to the delegate on close.
     */
    private boolean questionHasDependents;
    private static final int SLIDE_DURATION = 200;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        root = (ViewGroup) inflater.inflate(R.layout.specify_implement, container, false);

        // When the hosting activity is finishing, no pages are built and the empty inflated layout
        // is returned as is.
        if (!getActivity().isFinishing())
        {
            questionFlipper = (ViewFlipper) root.findViewById(R.id.question_pages);
            // Transparent window background, with full-screen cleared and forced off so the status
            // bar stays visible while the dialog is up.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            setCancelable(true);
            createPages();
        }
        else
        {
            Log.e(ChangeSingleSettingDialogFragment.class.getCanonicalName(),
                "Main activity is in the process of finishing most likely due to mid-session language change, no fragments" +
                    " may be created at this time");
        }

        return root;
    }

    public void setQuestionAnswerDelegate(SpecifyImplementDialogFragment.QuestionAnswerDelegate delegate)
    {
        this.delegate = delegate;
    }

    public void setQuestionToChange(Question questionToChange)
    {
        this.questionToChange = questionToChange;
    }

    /**
     * Rebuilds the flipper from scratch: the reset warning page is added first so it becomes child
     * 0, and the question pages follow in the callback once the setup questions are delivered.
     */
    private void createPages()
    {
        answeredQuestions = new Stack<Question>();
        previousPageStack = new Stack<Integer>();
        questionFlipper.removeAllViews();
        createResetWarningPage();

        ManualApplication.getModelManager().getSetupQuestions(new ManualModelManager.SetupQuestionsRequester()
        {
            @Override
            public void receiveSetupQuestions(Question[] questions)
            {
                // Read inside the callback so it counts the reset warning page already added.
                questionPageIndexOffset = questionFlipper.getChildCount();
                questionHasDependents = doesQuestionContainDependencies(questionToChange, questions);

                if (questionHasDependents)
                {
                    allQuestions = questions;
                    Question[] answeredQuestions = GlobalQuestionsUtility.getArrayOfAnsweredQuestions(questions);
                    // The snapshot is taken before any page can change a selection, so restoring
                    // it undoes everything chosen in this dialog.
                    backupAnsweredQuestions = Question.deepCopy(answeredQuestions);
                    allAnsweredQuestions = new ArrayList<Question>(Arrays.asList(answeredQuestions));
                    potentialQuestions = GlobalQuestionsUtility.subsetOfQuestions(questionToChange, questions);
                    createQuestionAndDependentsPages();
                }
                else
                {
                    createIndependentQuestionPage();
                }
            }
        });
    }

    /**
     * Single-page path: newIndex starts at the current answer, so saving without touching anything
     * keeps the answer unchanged.
     */
    private void createIndependentQuestionPage()
    {
        newIndex = questionToChange.getSelectedAnswerIndex();
        ChangeSingleSettingPage page = new ChangeSingleSettingPage(getActivity());
        page.setQuestion(questionToChange);
        page.setChangeSettingDelegate(this);
        questionFlipper.addView(page);
    }

    /**
     * Pages are added in array order and the completion page last, so it lands at index
     * potentialQuestions.length + questionPageIndexOffset.
     */
    private void createQuestionAndDependentsPages()
    {
        for (int i = 0; i < potentialQuestions.length; i++)
        {
            createPageForQuestionIndex(i);
        }

        createFinalPage();
    }

    /**
     * Allows clients to easily create a new page, simply by passing the index into the potential Questions array.
     *
     * @param questionIndex
     */
    protected void createPageForQuestionIndex(final int questionIndex)
    {
        final Question question = potentialQuestions[questionIndex];
        final SetupQuestionPage questionPage = new SetupQuestionPage(getActivity());
        questionPage.setQuestion(question);
        // Starts as the position in potentialQuestions plus one; updateCurrentPageProgress later
        // overwrites it with the number of answers in this pass plus one.
        questionPage.setPageProgressInfo(questionIndex + 1);
        questionPage.setDelegate(new SetupQuestionPage.QuestionPageDelegate()
        {
            @Override
            public void handlePreviousClicked()
            {
                // Back discards the most recent answer of this pass, if there is one, before
                // returning to the page recorded in previousPageStack.
                if (!answeredQuestions.empty())
                {
                    answeredQuestions.pop();
                }

                goToPreviousPage();
            }

            @Override
            public void handleNextClicked()
            {
                // Next only acts once an answer is selected; the question is then recorded and the
                // flow jumps to the next page that still applies, which may be the completion
                // page.
                if (canGoToNext(question))
                {
                    answeredQuestions.push(question);
                    goToPage(nextPossiblePageIndex(questionIndex));
                }
            }

            @Override
            public void handleAnswerSelected(int index)
            {
                question.setSelectedAnswerIndex(index);
                answeredQuestions.push(question);
                // Selecting an answer records it, drops earlier answers that no longer depend on
                // the new choice and refreshes the completion summary; completePage already exists
                // here because createFinalPage runs right after all question pages are built.
                allAnsweredQuestions = GlobalQuestionsUtility.purgeListOfNonDependentAnswers(question.getIdentifier(),
                    question.getSelectedAnswer(), allAnsweredQuestions);
                completePage.setQuestions(getAnsweredQuestions());
                questionPage.setNextButtonEnabled(true);
                Analytics.reportSelectionCompletion(question.getIdentifier(), question.getSelectedAnswer());

                // A selection also advances on its own, the same way Next does.
                if (canGoToNext(question))
                {
                    goToPage(nextPossiblePageIndex(questionIndex));
                }
            }

            @Override
            public void addAnsweredQuestionToCompletionPage(int index)
            {
            }
        });

        // Next starts enabled only when the question already carries an answer.
        questionPage.setNextButtonEnabled(canGoToNext(question));
        questionFlipper.addView(questionPage);
    }

    /**
     * Allows client to add the final page of the menu setup process to the ViewFlipper.
     */
    protected void createFinalPage()
    {
        // Created once per fragment instance and reused whenever the pages are rebuilt.
        if (completePage == null)
        {
            completePage = new SetupCompletePage(getActivity());
        }

        completePage.setQuestions(getAnsweredQuestions());
        completePage.setDelegate(this);

        // we need to lift the completion page from the old layout and set it as a child of the new one
        if (completePage.getParent() != null)
        {
            ((ViewGroup) completePage.getParent()).removeView(completePage);
        }

        questionFlipper.addView(completePage);
    }

    /**
     * Becomes flipper child 0. Yes moves on to the first question page or the single-setting page;
     * No writes back the snapshot of the original answers, if one was taken, and closes the
     * dialog.
     */
    private void createResetWarningPage()
    {
        ResetWarningPage view = new ResetWarningPage(getActivity());
        view.setResetWarningDelegate(new ResetWarningPage.ResetWarningDelegate()
        {
            @Override
            public void handleResetYes()
            {
                goToNextPage();
            }

            @Override
            public void handleResetNo()
            {
                if (backupAnsweredQuestions != null && backupAnsweredQuestions.length > 0)
                {
                    ManualApplication.getModelManager().updateQuestions(backupAnsweredQuestions);
                }

                dismiss();
            }
        });

        questionFlipper.addView(view);
    }

    /**
     * Called by the single-setting page; the choice is only held until handleSave.
     */
    @Override
    public void handleAnswerSelected(int index)
    {
        newIndex = index;
    }

    /**
     * Applies the single-setting change: the configuration is cleared and the manual re-filtered,
     * the new index is set and handed to the delegate as a one-element array, setup questions are
     * reloaded and the menu rebuilt when the host is MainActivity, then the dialog closes.
     */
    @Override
    public void handleSave()
    {
        final ManualModelManager modelManager = ManualApplication.getModelManager();
        modelManager.getConfiguration().clearConfiguration();
        modelManager.filterManualForAttributes();
        questionToChange.setSelectedAnswerIndex(newIndex);
        if (delegate != null)
        {
            delegate.saveQuestionAnswers(new Question[]{questionToChange}, null, true, false);
        }
        modelManager.loadSetupQuestions(getActivity());

        Activity mainActivity = getActivity();

        if (mainActivity instanceof MainActivity)
        {
            ((MainActivity) mainActivity).buildMenu();
        }

        dismiss();
    }

    /**
     * Dismissing directly does not go through onCancel, so no snapshot is restored on this path.
     */
    @Override
    public void handleCancel()
    {
        dismiss();
    }

    /**
     * Runs when the dialog is cancelled, for example with the Back key, and restores the snapshot
     * so abandoned selections do not stick.
     */
    @Override
    public void onCancel(DialogInterface dialog)
    {
        if (backupAnsweredQuestions != null && backupAnsweredQuestions.length > 0)
        {
            ManualApplication.getModelManager().updateQuestions(backupAnsweredQuestions);
        }

        super.onCancel(dialog);
    }

    /**
     * Steps forward only if another child exists, recording the current index for Back; on the
     * last page it just refreshes the progress label.
     */
    protected void goToNextPage()
    {
        if (questionFlipper.getChildCount() > (questionFlipper.getDisplayedChild() + 1))
        {
            previousPageStack.push(questionFlipper.getDisplayedChild());
            setupNextPageAnimations();
            questionFlipper.showNext();
        }

        updateCurrentPageProgress();
    }

    /**
     * Returns to the last recorded index, or to the warning page at 0 when nothing is recorded;
     * goToPage then picks the animation again from the direction.
     */
    protected void goToPreviousPage()
    {
        final int pageIndex = !previousPageStack.empty() ? previousPageStack.pop() : 0;
        setupPreviousPageAnimations();
        goToPage(pageIndex);
        updateCurrentPageProgress();
    }

    /**
     * Out-of-range indices leave the page unchanged. Moving forward pushes the current index so
     * Back can return to it, while moving backward pushes nothing; for example, jumping from page
     * 1 to 3 pushes 1, and a later Back pops 1 and returns there.
     */
    protected void goToPage(int pageIndex)
    {
        if ((pageIndex > -1) && (pageIndex < questionFlipper.getChildCount()))
        {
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
     * Searches through the Question array looking for any Question objects whose qattributes reference the identifier
     * of the Question passed in as the first argument.
     *
     * @param question
     * @param questions
     * @return
     */
    protected boolean doesQuestionContainDependencies(Question question, Question[] questions)
    {
        final String identifier = question.getIdentifier();

        for (Question q : questions)
        {
            String[][] attributes = q.getQattributes();

            // Questions without attributes are skipped, and the first reference found ends the
            // search.
            if (attributes != null)
            {
                for (String[] attr : attributes)
                {
                    if (identifier.equals(attr[GlobalQuestionsUtility.IDENTIFIER_INDEX]))
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns the next page that may potentially be applicable, but not necessarily if there is no match found in the
     * potentialQuestions array for the next question.  Returns the offset index if no more potentially applicable
     * questions found.
     *
     * @param index
     * @return
     */
    private int nextPossiblePageIndex(int index)
    {
        // Example with three potential questions and offset 1 (page 0 warning, pages 1-3
        // questions, page 4 completion): from question 0 the loop checks question 1, then 2. If
        // question 1 has a qattribute and depends on the answers so far, page 2 is returned.
        // Otherwise a qualifying question 2 gives page 3. Otherwise index ends at 3 and page 4,
        // the completion page, is returned.
        index++;

        if (index > potentialQuestions.length)
        {
            return index + questionPageIndexOffset;
        }

        for (; index < potentialQuestions.length; index++)
        {
            final Question question = potentialQuestions[index];

            // Questions with an empty qattribute are never chosen as the next page; the search
            // passes over them.
            if (!TextUtils.isEmpty(question.getQattribute()))
            {
                if (GlobalQuestionsUtility.doesSingleQuestionDependOnPreviousAnswers(question,
                    answeredQuestions.toArray(new Question[answeredQuestions.size()]), allQuestions))
                {
                    return index + questionPageIndexOffset;
                }
            }
        }

        return index + questionPageIndexOffset;
    }

    /**
     * Only question pages show progress, counted as the answers in this pass plus one, so after
     * Back pops an answer the number drops with it.
     */
    private void updateCurrentPageProgress()
    {
        final View currentPage = questionFlipper.getCurrentView();

        if (currentPage instanceof SetupQuestionPage)
        {
            ((SetupQuestionPage) currentPage).setPageProgressInfo(answeredQuestions.size() + 1);
        }
    }

    private int currentQuestionOrdinal()
    {
        return previousPageStack.size();
    }

    /**
     * Merges both answer sources in the order of allQuestions: an answer from this pass wins over
     * one in allAnsweredQuestions, and questions found in neither are left out. Example: with
     * questions A, B and C, where B was answered now and A and B earlier, the result is A from
     * earlier and B from now. Within this pass the earliest pushed copy of a question is used.
     */
    protected Question[] getAnsweredQuestions()
    {
        final Stack<Question> answeredQuestionsCopy = GlobalQuestionsUtility.deepCopyQuestionStack(answeredQuestions);
        final List<Question> answered = new ArrayList<Question>(answeredQuestionsCopy);
        final List<Question> allAnswered = new ArrayList<Question>(allAnsweredQuestions);
        final List<Question> finalCopyList = new ArrayList<Question>();

        questionloop:
        for (Question question : allQuestions)
        {
            boolean foundInAnswers = false;

            for (Question answeredQuestion : answered)
            {
                if (question.getIdentifier().equals(answeredQuestion.getIdentifier()))
                {
                    finalCopyList.add(answeredQuestion);
                    foundInAnswers = true;
                    break;
                }
            }

            if (!foundInAnswers)
            {
                for (Question allAnsweredQuestion : allAnswered)
                {
                    if (question.getIdentifier().equals(allAnsweredQuestion.getIdentifier()))
                    {
                        finalCopyList.add(allAnsweredQuestion);
                        continue questionloop;
                    }
                }
            }
        }

        return finalCopyList.toArray(new Question[finalCopyList.size()]);
    }

    /**
     * -1 marks a question with no selected answer.
     */
    private boolean canGoToNext(final Question question)
    {
        return question.getSelectedAnswerIndex() != -1;
    }

    /**
     * Backward moves slide in from the right and out to the left, forward moves the reverse, each
     * lasting SLIDE_DURATION.
     */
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
     * Starts the question pages over from the completion page: both stacks are reset, 0 is pushed
     * so Back from the first question returns to the warning page, and child 1 is shown directly.
     * Selections stored on the Question objects are kept.
     */
    @Override
    public void restart()
    {
        answeredQuestions = new Stack<Question>();
        previousPageStack = new Stack<Integer>();
        previousPageStack.push(0);
        questionFlipper.setDisplayedChild(1);
    }

    /**
     * Commits the merged answers: stored answers, presets and the configuration are cleared, the
     * manual is re-filtered, and the model is updated with getAnsweredQuestions. The delegate gets
     * the same answers with the save observer and marks first use done, then setup questions are
     * reloaded and the pages removed; dismiss is requested first, but every later step still runs
     * in this call.
     */
    @Override
    public void close()
    {
        dismiss();
        ManualApplication.getStoredDataManager().clearQuestionAnswers(getActivity().getApplicationContext());
        ManualApplication.getModelManager().clearCurrentPresetAnswers();
        ManualApplication.getModelManager().getConfiguration().clearConfiguration();
        ManualApplication.getModelManager().filterManualForAttributes();
        ManualApplication.getModelManager().updateQuestions(getAnsweredQuestions());

        if (delegate != null)
        {
            delegate.saveQuestionAnswers(getAnsweredQuestions(), observer, questionHasDependents, false);
            delegate.saveNotFirstUse();
        }

        ManualApplication.getModelManager().loadSetupQuestions(getActivity());
        questionFlipper.removeAllViews();
    }

    /**
     * Sets the observer that is handed to the delegate when the question answers are saved.
     *
     * @param observer
     */
    public void setQuestionSaveObserver(QuestionSaveObserver observer)
    {
        // Only close passes this observer on, so it is not used on the single-page path.
        this.observer = observer;
    }
}
