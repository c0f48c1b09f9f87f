/*
 * End page of the setup flow that lists each answered question beside its answer and offers reset
 * and close buttons. Both buttons call a CompletionPageDelegate if one is set. Closing also clears
 * the stored configuration and refilters the manual, whether or not a delegate is set.
 * setQuestions rebuilds the list from scratch each time it is called.
 */
package com.wellatec.manual.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;
import com.wellatec.manual.model.settings.Question;
import com.wellatec.manual.utils.DPCalculator;
import com.wellatec.manual.utils.IndustryUtility;

/**
 * {@link RelativeLayout} page that shows up at the end of the Setup Experience. It gives the user options
 * to either reset the setup wizard or to close it.
 */
public class SetupCompletePage extends RelativeLayout {
    /**
     * Gap in dp between the question text and the answer text, converted to pixels through the
     * display metrics.
     */
    private static final int SPACE_WIDTH = 14;

    /**
     * Holds one row per answered question; it is emptied at the start of each setQuestions call.
     */
    private LinearLayout selectionLabelContainer;

    private CompletionPageDelegate delegate;

    public interface CompletionPageDelegate {
        void restart();

        void close();
    }

    public SetupCompletePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initializeViews(context);
    }

    public SetupCompletePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public SetupCompletePage(Context context) {
        super(context);
        initializeViews(context);
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.setup_complete, this);

        selectionLabelContainer = (LinearLayout) findViewById(R.id.selection_label_container);

        // Reset only notifies the delegate; it does not touch the stored configuration.
        Button resetButton = (Button) findViewById(R.id.reset_button);
        resetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.restart();
                }
            }
        });

        Button okayButton = (Button) findViewById(R.id.okay_button);
        okayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.close();
                }
                // Clearing runs after the delegate's close and before filterManualForAttributes,
                // so the manual is filtered against the emptied configuration.
                ManualApplication.getModelManager().getConfiguration().clearConfiguration();
                ManualApplication.getModelManager().filterManualForAttributes();
            }
        });
    }

    /**
     * Sets the questions asked and answers selected. Clears out all previous selections.
     */
    public void setQuestions(Question[] questions) {
        selectionLabelContainer.removeAllViews();
        for (Question question : questions) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated without a parent and is added to the field container only if the
            // question qualifies. This local variable hides the field of the same name, which is
            // why the field is reached through this.
            LinearLayout selectionLabelContainer = (LinearLayout) inflater.inflate(R.layout.label_and_selection_complete_page, null);

            String questionLabelText = question.getLabel();
            String questionAnswer = question.getSelectedAnswer();

            // Questions with a null or empty label or answer get no row.
            if (questionLabelText != null && questionAnswer != null) {
                if (questionLabelText.length() > 0 && questionAnswer.length() > 0) {
                    TextView questionLabel = new TextView(getContext());
                    questionLabel.setTextAppearance(getContext(), R.style.SetupCompleteSelectedEquipment);
                    questionLabel.setText(questionLabelText);
                    questionLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.seventy_five_percent_black));
                    questionLabel.setGravity(Gravity.LEFT);
                    // Width 0 with weight 1 on both labels splits the space left after the fixed
                    // gap evenly between question and answer.
                    LinearLayout.LayoutParams questionLabelParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    questionLabel.setLayoutParams(questionLabelParams);

                    TextView answerLabel = new TextView(getContext());
                    answerLabel.setTextAppearance(getContext(), R.style.SetupCompleteSelectedEquipment);
                    answerLabel.setText(questionAnswer);
                    answerLabel.setTextColor(IndustryUtility.getSetupTextColor());
                    answerLabel.setGravity(Gravity.RIGHT);
                    LinearLayout.LayoutParams answerLabelParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    answerLabel.setLayoutParams(answerLabelParams);

                    Space emptySpace = new Space(getContext());
                    LinearLayout.LayoutParams emptySpaceParams = new LinearLayout.LayoutParams(DPToPixels(SPACE_WIDTH), LinearLayout.LayoutParams.WRAP_CONTENT);
                    emptySpace.setLayoutParams(emptySpaceParams);

                    // This order puts the question on the left, then the fixed gap, then the
                    // answer on the right.
                    selectionLabelContainer.addView(questionLabel);
                    selectionLabelContainer.addView(emptySpace);
                    selectionLabelContainer.addView(answerLabel);
                    this.selectionLabelContainer.addView(selectionLabelContainer);
                }
            }
        }
    }

    /**
     * Converts using this view's display metrics through DPCalculator.
     */
    private int DPToPixels(int dp) {
        return DPCalculator.DPToPixels(dp, getResources().getDisplayMetrics());
    }

    /**
     * With null, neither button notifies anyone, but the okay button still clears and refilters.
     */
    public void setDelegate(CompletionPageDelegate delegate) {
        this.delegate = delegate;
    }
}
