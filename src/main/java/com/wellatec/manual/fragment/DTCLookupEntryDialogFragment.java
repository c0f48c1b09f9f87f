/*
 * Shows the details of one diagnostic trouble code in a dialog. The code passed to newInstance is
 * kept in the arguments and looked up in the model manager's DTC table in onCreate. The first
 * matching status supplies the title, the body text and a lamp view. Each time the dialog starts,
 * it reports the code to analytics and adds it to the recently viewed codes.
 */
package com.wellatec.manual.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;
import com.wellatec.manual.model.dtclookup.DTCStatus;
import com.wellatec.manual.utils.Analytics;
import com.wellatec.manual.utils.DTCLookupUtility;
import com.wellatec.manual.view.DTCLookupEntryLampView;

public class DTCLookupEntryDialogFragment extends WellatecDialogFragment
{
    public static final String TAG = "DTCLookupEntryDialogFragment";

    private static final String EXTRA_ERROR_CODE = "keyErrorCode";

    private String errorCode;

    private DTCStatus[] errorCodeStatuses;

    /**
     * The code goes into the arguments, which survive recreation, so onCreate reads it back from
     * there.
     */
    public static DTCLookupEntryDialogFragment newInstance(String errorCode)
    {
        DTCLookupEntryDialogFragment fragment = new DTCLookupEntryDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_ERROR_CODE, errorCode);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Public no-argument constructor so the framework can recreate the fragment; all state comes
     * from the arguments.
     */
    public DTCLookupEntryDialogFragment()
    {
    }

    @Override
    public void onStart()
    {
        // onStart runs on every start, so coming back to a visible dialog is reported and recorded
        // as another view.
        super.onStart();
        Analytics.reportEventToAnalytics(DTCLookupEntryDialogFragment.class.getCanonicalName(), errorCode);
        DTCLookupUtility.addRecentlyViewedCode(getActivity(), errorCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        errorCode = getArguments().getString(EXTRA_ERROR_CODE);
        // The lookup can give null for an unknown code; populateViews checks for that.
        errorCodeStatuses = ManualApplication.getModelManager().getDTCLookup().get(errorCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.dtclookup_entry_dialog, container, false);
        // Hands the root to the WellatecDialogFragment base before listeners and content are
        // added.
        super.onCreateView(root);
        setupListeners(root);
        populateViews(root);

        return root;
    }

    private void setupListeners(View container)
    {
        ImageView closeButton = (ImageView) container.findViewById(R.id.dtclookup_entry_close);
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }

    private void populateViews(View container)
    {
        // Only the first status is shown; when there is none, the views keep their layout
        // defaults.
        if ((errorCodeStatuses != null) && (errorCodeStatuses.length > 0))
        {
            DTCStatus status = errorCodeStatuses[0];
            TextView titleTextView = (TextView) container.findViewById(R.id.dtclookup_entry_title);
            titleTextView.setText(errorCode);

            TextView bodyTextView = (TextView) container.findViewById(R.id.dtclookup_entry_body);
            bodyTextView.setText(status.getCodeTitle());

            FrameLayout lampContainer = (FrameLayout) container.findViewById(R.id.dtclookup_entry_alert);
            lampContainer.addView(DTCLookupEntryLampView.newInstance(getActivity(), status));
        }
    }
}
