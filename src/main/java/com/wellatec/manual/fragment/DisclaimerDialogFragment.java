/*
 * Shows a disclaimer dialog that only its accept button can close, and uses default shared
 * preferences to decide when it must be shown. A caller first asks shouldShowDisclaimerDialog,
 * then builds the dialog with a newInstance factory. The factory stores the listener in a static
 * field and passes the title and body through the arguments bundle. onCreate reads those
 * arguments, and onCreateView fills the views and wires the button. On accept, a listener is
 * resolved against the current activity and notified, then the dialog is dismissed.
 */
package com.wellatec.manual.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatec.manual.R;

public class DisclaimerDialogFragment extends DialogFragment {
    private static final String DISCLAIMER_TITLE = "disclaimer_title";
    private static final String DISCLAIMER_TEXT = "disclaimer_text";
    private static final String DISCLAIMER_REMINDER_TIME = "disclaimer_reminder_time";
    private static final String VERSION_CODE = "version_code";

    /**
     * Static, so it keeps the listener from the most recent newInstance call for every instance;
     * resolveListener checks it against the current activity before use.
     */
    private static DisclaimerDialogListener mListener;

    private TextView disclaimerTitle;
    private TextView disclaimerBody;
    private FrameLayout acceptButton;

    private String disclaimerTitleText;
    private String disclaimerBodyText;

    public interface DisclaimerDialogListener {
        public void onDisclaimerAccepted();
    }

    /**
     * Throws a ClassCastException naming the activity if it doesn't implement
     * DisclaimerDialogListener, before any fragment is created.
     */
    public static DisclaimerDialogFragment newInstance(Activity activity, String disclaimerTitle, String disclaimerBody) {
        try {
            mListener = (DisclaimerDialogListener) activity;
        } catch (ClassCastException e) {
            // activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement DisclaimerDialogListener");
        }

        DisclaimerDialogFragment fragment = new DisclaimerDialogFragment();
        Bundle args = new Bundle();
        args.putString(DISCLAIMER_TITLE, disclaimerTitle);
        args.putString(DISCLAIMER_TEXT, disclaimerBody);
        fragment.setArguments(args);
        return fragment;
    }

    public static DisclaimerDialogFragment newInstance(Fragment fragment, String disclaimerTitle, String disclaimerBody) {
        try {
            mListener = (DisclaimerDialogListener) fragment;
        } catch (ClassCastException e) {
            // fragment doesn't implement the interface, throw exception
            throw new ClassCastException(fragment.toString() + " must implement DisclaimerDialogListener");
        }

        DisclaimerDialogFragment f = new DisclaimerDialogFragment();
        Bundle args = new Bundle();
        args.putString(DISCLAIMER_TITLE, disclaimerTitle);
        args.putString(DISCLAIMER_TEXT, disclaimerBody);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null, so the dialog has to be built through a newInstance
        // factory; a null title or body here selects the default string resources in onCreateView.
        disclaimerTitleText = getArguments().getString(DISCLAIMER_TITLE);
        disclaimerBodyText = getArguments().getString(DISCLAIMER_TEXT);
    }

    @Override
    public int getTheme() {
        return R.style.Dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.disclaimer_dialog, container);
        disclaimerTitle = (TextView) v.findViewById(R.id.disclaimer_title);
        disclaimerBody = (TextView) v.findViewById(R.id.disclaimer_body);
        if (disclaimerTitleText != null) {
            disclaimerTitle.setText(disclaimerTitleText);
        } else {
            disclaimerTitle.setText(getString(R.string.disclaimer_title));
        }
        if (disclaimerBodyText != null) {
            disclaimerBody.setText(disclaimerBodyText);
        } else {
            disclaimerBody.setText(R.string.disclaimer_body);
        }
        acceptButton = (FrameLayout) v.findViewById(R.id.accept);
        setupButtonListeners();

        // Back presses and outside touches cannot close the dialog, so the accept button is the
        // only way out.
        setCancelable(false);

        return v;
    }

    private void setupButtonListeners() {
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDisclaimerAccepted();
            }
        });
    }

    private void onDisclaimerAccepted() {
        DisclaimerDialogListener listener = resolveListener();
        // If no listener can be resolved, the click does nothing and the dialog stays open.
        if (listener == null)
            return;

        listener.onDisclaimerAccepted();

        dismiss();
    }

    private DisclaimerDialogListener resolveListener() {
        Activity activity = getActivity();
        // A fragment listener attached to this dialog's activity comes first. Otherwise the
        // activity is used if it implements the interface, which also covers a listener that was
        // itself an activity. Otherwise the result is null.
        if (mListener instanceof Fragment && ((Fragment) mListener).getActivity() == activity)
            return mListener;
        if (activity instanceof DisclaimerDialogListener)
            return (DisclaimerDialogListener) activity;
        return null;
    }

    /**
     * Checks if it is time to display the disclaimer dialog
     *
     * @return true if needs to be displayed, false otherwise
     */
    public static boolean shouldShowDisclaimerDialog(Context context, String versionCode) {
        SharedPreferences.Editor editor = null;
        boolean showDialog = false;

        SharedPreferences disclaimerSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String oldVersionCode = disclaimerSharedPrefs.getString(VERSION_CODE, null);
        // Defaults to now when no reminder is stored, so a missing value counts as already due.
        long reminder = disclaimerSharedPrefs.getLong(DISCLAIMER_REMINDER_TIME, System.currentTimeMillis());

        // Check if the same version code is being used
        if (oldVersionCode == null || !oldVersionCode.equals(versionCode)) {
            editor = disclaimerSharedPrefs.edit();
            editor.putString(VERSION_CODE, versionCode);
            // reminder has to be set when the dialog is first shown (14 days ahead)
            editor.putLong(DISCLAIMER_REMINDER_TIME, System.currentTimeMillis() + 1209600000L);

            showDialog = true;
        } else {
            // Check for reminder
            if (System.currentTimeMillis() >= reminder) {
                editor = disclaimerSharedPrefs.edit();
                // reminder has to be set when the dialog is first shown (14 days ahead)
                editor.putLong(DISCLAIMER_REMINDER_TIME, System.currentTimeMillis() + 1209600000L);
                showDialog = true;
            }
        }

        // Commit changes
        if (editor != null) {
            // commit() writes synchronously, so the new version code and reminder are stored
            // before the caller shows the dialog.
            editor.commit();
        }

        return showDialog;
    }
}
