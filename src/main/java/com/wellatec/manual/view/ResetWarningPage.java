/*
 * Shows a reset-settings warning with the app name filled into its text, and sends the two button
 * clicks to a ResetWarningDelegate. Each constructor inflates the layout into this view and wires
 * the buttons. The delegate can be set at any time afterwards. Clicks made while no delegate is
 * set are ignored.
 */
package com.wellatec.manual.view;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatec.manual.R;
import com.wellatec.manual.utils.IndustryUtility;

import java.util.Locale;

public class ResetWarningPage extends RelativeLayout {

    /**
     * Receives the two answers; it stays null until setResetWarningDelegate is called.
     */
    private ResetWarningDelegate delegate;
    /**
     * Interface definition for a callback to be invoked when the user answers the reset warning.
     */
    public interface ResetWarningDelegate {
        void handleResetYes();

        void handleResetNo();
    }

    public ResetWarningPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initializeView(context);
    }

    public ResetWarningPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
    }

    public ResetWarningPage(Context context) {
        super(context);
        initializeView(context);
    }

    private void initializeView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.reset_warning, this);

        TextView questionLabel = (TextView) findViewById(R.id.specify_question_label);
        String resetText = getResources().getString(R.string.reset_settings_warning);
        // The warning string is a format pattern whose argument is the app name, formatted with
        // the default locale.
        resetText = String.format(Locale.getDefault(), resetText, getResources().getString(R.string.app_name));
        questionLabel.setText(resetText);
        // Lets a warning longer than the label scroll inside it instead of being cut off.
        questionLabel.setMovementMethod(new ScrollingMovementMethod());

        Button yesButton = (Button) findViewById(R.id.yes_specify);
        // Both buttons get the same setup text color from IndustryUtility.
        yesButton.setTextColor(IndustryUtility.getSetupTextColor());
        yesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != delegate) {
                    delegate.handleResetYes();
                }
            }
        });

        Button notNowButton = (Button) findViewById(R.id.not_now);
        notNowButton.setTextColor(IndustryUtility.getSetupTextColor());
        notNowButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != delegate) {
                    delegate.handleResetNo();
                }
            }
        });
    }

    /**
     * Replaces any earlier delegate; passing null makes both buttons do nothing.
     */
    public void setResetWarningDelegate(ResetWarningDelegate delegate) {
        this.delegate = delegate;
    }
}
