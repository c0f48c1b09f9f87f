/*
 * Shows one setup question with its answers in a single-choice list, plus previous and next
 * buttons, and reports user actions to a QuestionPageDelegate. setQuestion loads a Question's text
 * and answers into the list shared with the AnswerAdapter and restores its selected index.
 * setPageProgressInfo and the button setters are driven from outside this page. Picking an answer
 * first marks it in the adapter and records it for the completion page; the selection itself is
 * reported only after the list's next layout pass.
 */
package com.wellatec.manual.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;
import com.wellatec.manual.adapter.AnswerAdapter;
import com.wellatec.manual.model.settings.Question;
import com.wellatec.manual.utils.IndustryUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RelativeLayout page for the Setup experience in the application. This screen displays a single question with a
 * list of options named answers.
 */
public class SetupQuestionPage extends RelativeLayout {

    private TextView questionLabel;
    private Button previousQuestionButton;
    private Button nextQuestionButton;
    private ListView answerList;
    private AnswerAdapter adapter;
    /**
     * Backing list shared with the adapter; setQuestion refills it in place, so the adapter must
     * be notified after each change.
     */
    private List<String> answers;
    /**
     * Set by setQuestion; onVisibilityChanged reads its selected index whenever the page becomes
     * visible.
     */
    private Question question;
    private QuestionPageDelegate delegate;
    private TextView progressLabel;

    /**
     * Interface definition for a callback to be invoked when the user event occurs on the page.
     */
    public interface QuestionPageDelegate {
        /**
         * Called when an answer is selected.
         *
         * @param answerIndex
         *         - index of the answer selected.
         */
        void handleAnswerSelected(int answerIndex);

        /**
         * Called when the previous button is clicked.
         */
        void handlePreviousClicked();

        /**
         * Called when the next button is clicked.
         */
        void handleNextClicked();

        void addAnsweredQuestionToCompletionPage(int i);
    }

    public SetupQuestionPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initializeViews(context);
    }

    public SetupQuestionPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public SetupQuestionPage(Context context) {
        super(context);
        initializeViews(context);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // Moves the list to the stored answer each time the page is shown.
            answerList.setSelection(question.getSelectedAnswerIndex());
        }
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.setup_question, this);

        questionLabel = (TextView) findViewById(R.id.question_label);
        answerList = (ListView) findViewById(R.id.answer_list);

        nextQuestionButton = (Button) findViewById(R.id.next_question_button);
        nextQuestionButton.setBackground(IndustryUtility.getSetupRightProgressButtonDrawable());
        nextQuestionButton.setOnClickListener(new NextClickListener());

        previousQuestionButton = (Button) findViewById(R.id.previous_question_button);
        previousQuestionButton.setBackground(IndustryUtility.getSetupLeftProgressButtonDrawable());
        previousQuestionButton.setOnClickListener(new PreviousClickListener());

        progressLabel = (TextView) findViewById(R.id.progress_indicator);

        // The adapter keeps this list instance, so later updates change its contents rather than
        // replace it.
        answers = new ArrayList<>();
        adapter = new AnswerAdapter(answers, getContext());
        answerList.setAdapter(adapter);
        answerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        answerList.setOnItemClickListener(new AnswerSelectedListener());
    }

    /**
     * Sets the previous button's visibility based on the values listed in {@link View}
     */
    public void setPreviousButtonVisibility(int visibility) {
        previousQuestionButton.setVisibility(visibility);
    }

    /**
     * Sets the next button's visibility based on the values listed in {@link View}
     */
    public void setNextButtonVisibility(int visibility) {
        nextQuestionButton.setVisibility(visibility);
    }

    /**
     * A disabled next button is also dimmed to 40 percent opacity; enabling it restores full
     * opacity.
     */
    public void setNextButtonEnabled(boolean enable) {
        nextQuestionButton.setEnabled(enable);
        if (enable) {
            nextQuestionButton.setAlpha(1.0f);
        } else {
            nextQuestionButton.setAlpha(0.4f);
        }

    }

    public void setDelegate(QuestionPageDelegate delegate) {
        this.delegate = delegate;
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
        questionLabel.setText(question.getQuestion());
        answers.clear();
        answers.addAll(Arrays.asList(question.getAnswers()));
        // A stored index of 0 or more is highlighted. A negative index clears the highlight only
        // when the question is not answered; otherwise the adapter keeps its previous index.
        if (question.getSelectedAnswerIndex() >= 0) {
            adapter.setSelectedIndex(question.getSelectedAnswerIndex());
        } else if (!question.isAnswered()) {
            adapter.setSelectedIndex(-1);
        }
        // Without this the list would not show the new answers.
        adapter.notifyDataSetChanged();
    }

    public void setPageProgressInfo(int currentPageNumber) {
        // Formats the step string with the page number, using the app's device locale rather than
        // the default locale.
        String format = String.format(ManualApplication.getDeviceLocale(), getResources().getString(R.string.step), currentPageNumber);
        progressLabel.setText(format);
    }

    /**
     * Both button listeners forward to the delegate only when one is set.
     */
    private class PreviousClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (null != delegate) {
                delegate.handlePreviousClicked();
            }
        }
    }

    private class NextClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (null != delegate) {
                delegate.handleNextClicked();
            }
        }
    }

    private class AnswerSelectedListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> av, View view, final int position, long id) {
            // The adapter highlight and the completion-page entry update at once, while
            // handleAnswerSelected waits for the list's next layout change.
            adapter.setSelectedIndex(position);
            delegate.addAnsweredQuestionToCompletionPage(position);
            answerList.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removes itself first, so the delegate hears about this selection once and
                    // not on every later layout change.
                    answerList.removeOnLayoutChangeListener(this);
                    if (null != delegate) {
                        delegate.handleAnswerSelected(position);
                    }
                }
            });
        }
    }
}
