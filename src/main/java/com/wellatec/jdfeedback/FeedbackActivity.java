/*
 * Collects a free-text feedback message, an optional name and phone number and a contact
 * preference, then hands an email draft to whichever mail app the user picks. onCreate applies the
 * theme and orientation from launch extras before inflating the layout, then wires up the form
 * fields. Choosing the send menu item runs isInputValid. Only if that passes does createFeedback
 * build the body, appending app, device and network details gathered through AppUtils. Tapping the
 * privacy text opens the privacy page in a viewer.
 */
package com.wellatec.jdfeedback;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Date;

/**
 * Displays feedback form to end user; sends feedback via email.
 */

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extra holding a THEME_ID value; applyTheme reads it as a Serializable and casts it,
     * so callers pass the enum constant itself.
     */
    public static final String INTENT_EXTRA_THEME_ID = "ThemeID";
    /**
     * Boolean intent extra; when true, the activity closes right after the mail chooser is
     * started.
     */
    public static final String EXTRA_FINISH_KEY ="com.wellatec.jdfeedback.EXTRA_FINISH_KEY";

    public static final String TAG = FeedbackActivity.class.getSimpleName();

    /**
     * Selects the style applied in setTheme; THEME_UNKNOWN matches no case there, so the activity
     * keeps the theme it already has.
     */
    public enum THEME_ID {
        THEME_AG(0),
        THEME_CF(1),
        THEME_UNKNOWN(-1);

        @SuppressWarnings("unused")
        private int numVal;

        THEME_ID(int numVal) {
            this.numVal = numVal;
        }
    }

    private EditText mName;
    private EditText mPhone;
    private EditText mFeedback;
    private TextView mPrivacy;

    private RadioButton mContactYes;
    private RadioButton mContactNo;

    /**
     * Copied from EXTRA_FINISH_KEY in onCreate, defaulting to false when the extra is absent.
     */
    private boolean shouldFinishOnSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.title));
        // Called before setContentView, since Android applies a theme only to views inflated after
        // it is set.
        applyTheme();

        boolean ScreenPortrait = getIntent().getBooleanExtra("screenOrientationLockToPortrait",false);
        boolean ScreenLandscape = getIntent().getBooleanExtra("screenOrientationLockToLandscape",false);

        // Portrait is checked first, so if a caller sets both orientation extras the landscape one
        // is ignored; with neither, the requested orientation stays as declared.
        if(ScreenPortrait)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        else if(ScreenLandscape){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        setContentView(R.layout.activity_feedback);

        mName = (EditText) findViewById(R.id.name_input);
        mPhone = (EditText) findViewById(R.id.phone_input);
        // Reformats the phone number while it is typed, following the device locale's numbering
        // conventions.
        mPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        mFeedback = (EditText) findViewById(R.id.feedback_input);
        mContactYes = (RadioButton) findViewById(R.id.contact_radio_yes);
        mContactNo = (RadioButton) findViewById(R.id.contact_radio_no);
        // Defaults the contact choice to "no", so isInputValid does not require a name until the
        // user picks "yes".
        mContactNo.setChecked(true);

        mPrivacy = (TextView) findViewById(R.id.privacy);
        mPrivacy.setOnClickListener(this);

        shouldFinishOnSend = getIntent().getBooleanExtra(EXTRA_FINISH_KEY, false);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is consumed (returns true) even when validation fails, so the field errors stay
        // visible and nothing else handles the tap.
        if (item.getItemId() == R.id.action_send_feedback) {
            if (isInputValid()) {
                try {
                    // Recipient and subject come from AppUtils; if either lookup throws, the catch
                    // below cancels and closes the activity with RESULT_CANCELED, whatever
                    // EXTRA_FINISH_KEY said, instead of sending a half-built mail.
                    String email = AppUtils.getFeedbackInfo(this, AppUtils.Info.APPLICATION_EMAIL);
                    String subject = AppUtils.getFeedbackInfo(this, AppUtils.Info.APPLICATION_NAME);

                    Intent sendMail = new Intent(Intent.ACTION_SENDTO);
                    // ACTION_SENDTO with a bare mailto URI narrows the chooser to email apps,
                    // while the recipient travels in EXTRA_EMAIL.
                    sendMail.setData(Uri.parse("mailto:")); // only email apps should handle this

                    sendMail.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                    sendMail.putExtra(Intent.EXTRA_SUBJECT, subject); // Email Subject
                    sendMail.putExtra(Intent.EXTRA_TEXT, createFeedback()); // Email Body

                    startActivity(Intent.createChooser(sendMail, getString(R.string.chooser_title)));

                    // The chooser is started first; finishing afterwards lets it open on top while
                    // this form leaves the back stack.
                    if (shouldFinishOnSend)
                        finish();
                } catch (Exception e) {
                    Log.w(TAG, "error thrown by AppUtils!", e);
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            }

            return true;
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.privacy) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BuildConfig.PRIVACY_URL)));
        }
    }

    /**
     * Clears old errors first so a corrected field loses its marker, then runs both checks without
     * stopping at the first, so every problem shows at once. A name is required only when "yes" is
     * checked. Because the name check runs last, it takes focus when both fail.
     */
    private boolean isInputValid() {
        // reset errors
        mFeedback.setError(null);
        mName.setError(null);

        boolean valid = true;

        // Check for a valid feedback.
        if (TextUtils.isEmpty(mFeedback.getText())) {
            mFeedback.setError(getString(R.string.error_feedback_req));
            valid = false;
            mFeedback.requestFocus();
        }

        // Check for a valid name.
        if (mContactYes.isChecked() && TextUtils.isEmpty(mName.getText())) {
            mName.setError(getString(R.string.error_name_req));
            valid = false;
            mName.requestFocus();
        }

        return valid;
    }

    /**
     * Builds the body from the trimmed feedback text, a blank line, a heading line and ten "label
     * value" lines. Each AppUtils lookup sits in its own try, so one failing source turns only its
     * own line into the n/a text. For example, if getCellCarrier throws, the carrier line reads
     * the n/a string while the other lines keep their values.
     */
    private String createFeedback() {
        String name = naIfEmpty(mName.getText().toString().trim());
        String appName;
        String appVersion;
        String deviceModel;
        String cellCarrier;
        String networkInfo;

        try {
            appName = naIfEmpty(AppUtils.getFeedbackInfo(this, AppUtils.Info.APPLICATION_NAME));
        } catch(Exception e) {
            appName = getString(R.string.feedback_body_na);
        }

        try {
            appVersion = naIfEmpty(AppUtils.getFeedbackInfo(this, AppUtils.Info.APPLICATION_VERSION));
        } catch(Exception e) {
            appVersion = getString(R.string.feedback_body_na);
        }

        try {
            deviceModel = naIfEmpty(AppUtils.getDeviceModel());
        } catch(Exception e) {
            deviceModel = getString(R.string.feedback_body_na);
        }

        try {
            cellCarrier = naIfEmpty(AppUtils.getCellCarrier(this));
        } catch(Exception e) {
            cellCarrier = getString(R.string.feedback_body_na);
        }

        try {
            networkInfo = naIfEmpty(AppUtils.getNetworkInfo(this));

            // A literal "Unknown" from getNetworkInfo is also shown as the n/a text, so every
            // missing value looks the same in the email.
            if ("Unknown".equals(networkInfo)) {
                networkInfo = getString(R.string.feedback_body_na);
            }
        } catch(Exception e) {
            networkInfo = getString(R.string.feedback_body_na);
        }
        String phone = naIfEmpty(mPhone.getText().toString().trim());
        String contactPref = getString(mContactYes.isChecked() ? R.string.yes : R.string.no);

        // The library version line uses VERSION_NAME from this package's BuildConfig, separate
        // from the application version line above it. The date is the moment the body is built, in
        // Date.toString form.
        return String.format("%s\n\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s",
                mFeedback.getText().toString().trim(),
                getString(R.string.feedback_body_message),
                String.format("%s %s", getString(R.string.feedback_body_name), name),
                String.format("%s %s", getString(R.string.feedback_body_app_name), appName),
                String.format("%s %s", getString(R.string.feedback_body_app_version), appVersion),
                String.format("%s %s", getString(R.string.feedback_body_lib_version), BuildConfig.VERSION_NAME),
                String.format("%s %s", getString(R.string.feedback_body_model), deviceModel),
                String.format("%s %s", getString(R.string.feedback_body_carrier), cellCarrier),
                String.format("%s %s", getString(R.string.feedback_body_network), networkInfo),
                String.format("%s %s", getString(R.string.feedback_body_date), new Date().toString()),
                String.format("%s %s", getString(R.string.feedback_body_phone), phone),
                String.format("%s %s", getString(R.string.feedback_body_contact_preference), contactPref));
    }

    /**
     * Maps null or empty strings to the localized n/a text; name and phone are trimmed before
     * this, so whitespace-only input also becomes n/a.
     */
    private String naIfEmpty(String str) {
        return (TextUtils.isEmpty(str)) ? getString(R.string.feedback_body_na) : str;
    }

    //region THEME
    private void applyTheme() {

        // Falls back to THEME_AG when there is no intent or no theme extra.
        if (this.getIntent() != null) {
            Serializable themeID = this.getIntent().getSerializableExtra(INTENT_EXTRA_THEME_ID);

            if (themeID != null)
                setTheme((THEME_ID) themeID);
            else
                setTheme(THEME_ID.THEME_AG);
        } else {
            setTheme(THEME_ID.THEME_AG);
        }
    }

    /**
     * Overload of the framework's setTheme(int) that maps each enum constant to a style resource;
     * THEME_UNKNOWN leaves the theme unchanged.
     */
    private void setTheme(THEME_ID themeID) {

        switch (themeID) {
            case THEME_AG:
                this.setTheme(R.style.AppTheme);
                break;
            case THEME_CF:
                this.setTheme(R.style.AppTheme_CF);
                break;
            default:
                //Do Nothing
                break;
        }
    }
    //endregion
}
