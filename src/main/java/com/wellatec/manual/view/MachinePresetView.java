/*
 * Shows one machine preset as a row: the profile name, one label and answer pair for each setup
 * question the profile has answered, and a delete button that can fade in and out. Every
 * constructor inflates the layout and sets the delete button's starting state. populateForProfile
 * then clears and rebuilds the question rows, so it can be called again on the same view.
 * showDeleteButton and hideDeleteButton animate alpha and switch visibility from listeners. When
 * asked, they also update the NeedToAnimateDelegate, which must be set through
 * setNeedToAnimateDelegate before such a call.
 */
package com.wellatec.manual.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;
import com.wellatec.manual.model.SimpleMachineProfile;
import com.wellatec.manual.model.settings.Question;
import com.wellatec.manual.utils.DPCalculator;

public class MachinePresetView extends LinearLayout {

    public interface NeedToAnimateDelegate {
        void setNeedToAnimateIn();
        void setNeedToAnimateOut();

        void setDoNotAnimateIn();
        void setDoNotAnimateOut();
    }

    public static final int ANIMATION_DURATION_MILLIS = 250;
    /**
     * A 1 ms duration lets the constructor apply the shown or hidden state through the same
     * animation listeners, effectively at once.
     */
    public static final int DUMMY_ANIMATION_DURATION = 1;
    private static final int TEMP_LABEL_ID = 990099;
    /**
     * LABEL_TEXT_SIZE is in sp; the margin, space and divider sizes are in dp and go through
     * DPToPixels.
     */
    private static final int LABEL_TEXT_SIZE = 14;
    private static final int ANSWER_MARGIN_LEFT = 10;
    private static final int LABEL_MARGIN = 8;
    private static final int SPACE_WIDTH = 14;
    private static final int DIVIDER_HEIGHT = 1;

    private TextView presetNameLabel;
    private LinearLayout questionAnswerContainer;
    private Button deleteButton;

    private NeedToAnimateDelegate needToAnimateDelegate;

    public MachinePresetView(Context context, boolean isDeletable) {
        super(context);
        instantiateViews(isDeletable);
    }

    public MachinePresetView(Context context, AttributeSet attrs, boolean isDeletable) {
        super(context, attrs);
        instantiateViews(isDeletable);
    }

    public MachinePresetView(Context context, AttributeSet attrs, int defStyleAttr, boolean isDeletable) {
        super(context, attrs, defStyleAttr);
        instantiateViews(isDeletable);
    }

    private void instantiateViews(boolean isDeletable) {
        //Inflate the layout for this view
        inflate(getContext(), R.layout.machine_preset_item, this);

        //grab references to subviews
        presetNameLabel = (TextView)findViewById(R.id.preset_name_label);

        //set up the delete button
        deleteButton = (Button)findViewById(R.id.delete_button);
        // The delegate is not used here (false is passed), so construction works before any
        // delegate is set. A non-deletable button is set GONE directly, and the hide animation
        // also ends on GONE.
        if (isDeletable) {
            deleteButton.setVisibility(VISIBLE);
            showDeleteButton(false, DUMMY_ANIMATION_DURATION);
        } else {
            deleteButton.setVisibility(GONE);
            hideDeleteButton(false, DUMMY_ANIMATION_DURATION);
        }
        questionAnswerContainer = (LinearLayout) findViewById(R.id.question_answer_container);
    }

    public void populateForProfile(SimpleMachineProfile machineProfile, boolean isActive) {
        //Set up the profile name label
        questionAnswerContainer.removeAllViews();

        presetNameLabel.setText(machineProfile.getProfileName());
        if (isActive) {
            presetNameLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            //Set the text color to be more faded than normal.
            presetNameLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.sixty_opacity_black));
        }

        //Set up the questions view
        for (Question question : ManualApplication.getModelManager().getSetupQuestions()) {
            String questionString = question.getLabel();
            String answerString = machineProfile.getQuestionAnswer(question.getIdentifier());
            // Only questions with a non-empty label and a non-empty answer for this profile get a
            // row, in the order getSetupQuestions returns them.
            if (questionString != null && answerString != null) {
                if (questionString.length() > 0 && answerString.length() > 0) {
                    questionAnswerContainer.addView(createLabelAndAnswerLayout(isActive, questionString, answerString));
                }
            }
            //We skip it if either thing is null or empty
        }
    }

    /**
     * Besides building the row, this adds a divider straight to questionAnswerContainer, so the
     * caller's addView places each row right after its own divider, the first row included.
     */
    private LinearLayout createLabelAndAnswerLayout(boolean isActive, String labelText, String answerText) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.label_and_selection_preset_list, null);

        //divider line setup
        View divider = new View(getContext());
        LinearLayout.LayoutParams dividerParams = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPToPixels(DIVIDER_HEIGHT));
        int marginAmount = DPToPixels(LABEL_MARGIN);
        dividerParams.setMargins(0, marginAmount, 0, marginAmount);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.twenty_opacity_black));
        questionAnswerContainer.addView(divider);

        //question label setup
        TextView label = new TextView(getContext());
        label.setText(labelText);
        if (isActive) {
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.sixty_opacity_black));
        }
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, LABEL_TEXT_SIZE);
        label.setGravity(Gravity.LEFT);
        // Label and answer both have zero width and weight 1, so they split equally the width left
        // after the 14 dp space.
        label.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));

        //answer label setup
        TextView selection = new TextView(getContext());
        selection.setText(answerText);
        // The answer color does not depend on isActive; only the question label and the profile
        // name fade for inactive profiles.
        selection.setTextColor(ContextCompat.getColor(getContext(), R.color.john_wellatec_green));
        selection.setTextSize(TypedValue.COMPLEX_UNIT_SP, LABEL_TEXT_SIZE);
        selection.setGravity(Gravity.RIGHT);
        selection.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));

        //space setup
        Space space = new Space(getContext());
        space.setLayoutParams(new LayoutParams(DPToPixels(SPACE_WIDTH), LayoutParams.WRAP_CONTENT));

        //final assembly
        linearLayout.addView(label);
        linearLayout.addView(space);
        linearLayout.addView(selection);

        return linearLayout;
    }

    public void showDeleteButton(boolean doUseDelegate, int duration) {
        if (doUseDelegate) {
            // Showing the button tells the delegate that an out animation is now needed and an in
            // animation is not; hideDeleteButton sets the opposite pair.
            needToAnimateDelegate.setDoNotAnimateIn();
            needToAnimateDelegate.setNeedToAnimateOut();
        }

        // VISIBLE is set when the fade starts, so the fade-in can be seen. hideDeleteButton
        // instead sets GONE when its fade ends, so the fade-out plays before the button leaves the
        // layout.
        deleteButton.animate().alpha(1.0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                deleteButton.setVisibility(VISIBLE);
            }
        });
    }

    public void hideDeleteButton(boolean doUseDelegate, int duration) {
        if (doUseDelegate) {
            needToAnimateDelegate.setDoNotAnimateOut();
            needToAnimateDelegate.setNeedToAnimateIn();
        }

        deleteButton.animate().alpha(0.0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                deleteButton.setVisibility(GONE);
            }
        });
    }

    public Button getDeleteButton() {
        return deleteButton;
    }

    private int DPToPixels(int dpAmount) {
        return DPCalculator.DPToPixels(dpAmount, getResources().getDisplayMetrics());
    }

    public void setNeedToAnimateDelegate(NeedToAnimateDelegate needToAnimateDelegate) {
        this.needToAnimateDelegate = needToAnimateDelegate;
    }
}
