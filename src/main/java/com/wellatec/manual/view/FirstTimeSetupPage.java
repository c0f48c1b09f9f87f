/*
 * Full-screen page that offers two choices, each button tinted with the industry setup text
 * colour, and reports which one was tapped to an optional FirstTimeSetupDelegate. The constructor
 * inflates the layout and attaches both click handlers, so setDelegate may be called at any time
 * before a tap. Taps made while no delegate is set do nothing.
 */
package com.wellatec.manual.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatec.manual.R;
import com.wellatec.manual.utils.IndustryUtility;

/**
 * The full screen view that contains the Industry's first time setup
 * page. Displays two options: Yes, set it up now; or Not Now.
 */
public class FirstTimeSetupPage extends RelativeLayout {

    private FirstTimeSetupDelegate delegate;

    public FirstTimeSetupPage(Context context) {
        super(context);
        initializeView(context);
    }

    public FirstTimeSetupPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
    }

    public FirstTimeSetupPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
    }

    public void setDelegate(FirstTimeSetupDelegate delegate) {
        this.delegate = delegate;
    }

    private void initializeView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.first_time_setup, this, true);

        Button yesButton = (Button) findViewById(R.id.yes_specify);
        yesButton.setTextColor(IndustryUtility.getSetupTextColor());
        yesButton.setOnClickListener(new YesButtonClickHandler());

        Button notNowButton = (Button) findViewById(R.id.not_now);
        notNowButton.setTextColor(IndustryUtility.getSetupTextColor());
        notNowButton.setOnClickListener(new NotNowButtonClickHandler());
    }

    /**
     * Looks the label up in the inflated layout on every call instead of caching it, so callers
     * can change the welcome text after construction.
     */
    public TextView getTitleView() {
        return (TextView)findViewById(R.id.welcome_label);
    }

    public interface FirstTimeSetupDelegate {
        public void handleYesClicked();
        public void handleNotNowClicked();
    }

    /**
     * Both handler classes read the page's delegate field at click time, so a swapped delegate
     * takes effect on the next tap.
     */
    private class YesButtonClickHandler implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (delegate != null) {
                delegate.handleYesClicked();
            }
        }
    }

    private class NotNowButtonClickHandler implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (delegate != null) {
                delegate.handleNotNowClicked();
            }
        }

    }
}
