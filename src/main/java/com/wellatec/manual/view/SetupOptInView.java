/*
 * Asks a yes/no opt-in question and reports the answer to a SetupOptinViewListener as an opt-out
 * flag. Title and message can be set from text or string resources after construction. Both
 * buttons share this view's onClick.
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

/**
 * Displays a view for asking if the user wishes to opt out of appcenter.
 * Use SetupOptinViewListener for detecting the opt out option.
 */
public class SetupOptInView extends RelativeLayout implements View.OnClickListener {
    private TextView mTitle;
    private TextView mMessage;
    private Button mYesButton;
    private Button mNoButton;

    public interface SetupOptinViewListener {
        void onSetupOptIn(View view, boolean optOut);
    }

    /**
     * Null until setListener is called; answers given while it is null are dropped.
     */
    private SetupOptinViewListener mListener;

    public SetupOptInView(Context context) {
        super(context);
        init(null, 0);
    }

    public SetupOptInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SetupOptInView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.setup_appcenter_optin, this);

        // The title and message views are kept so the setters can change them after inflation.
        mTitle = (TextView) findViewById(R.id.title);
        mMessage = (TextView) findViewById(R.id.message);

        mYesButton = (Button) findViewById(R.id.button_yes);
        mYesButton.setOnClickListener(this);

        mNoButton = (Button) findViewById(R.id.button_no);
        mNoButton.setOnClickListener(this);
    }

    /**
     * Overloads taking a CharSequence set the text directly; those taking an int treat it as a
     * string resource id.
     */
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setTitle(int titleResId) {
        mTitle.setText(titleResId);
    }

    public void setMessage(CharSequence message) {
        mMessage.setText(message);
    }

    public void setMessage(int messageResId) {
        mMessage.setText(messageResId);
    }

    public void setListener(SetupOptinViewListener l) {
        mListener = l;
    }

    @Override
    public void onClick(View v) {
        // Yes maps to optOut false and no maps to optOut true; clicks from any other view id do
        // nothing.
        if (v.getId() == R.id.button_yes) {
            if (null != mListener) {
                mListener.onSetupOptIn(this, false);
            }
        }
        if (v.getId() == R.id.button_no) {
            if(null != mListener) {
                mListener.onSetupOptIn(this, true);
            }
        }
    }
}
