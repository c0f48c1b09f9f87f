package com.wellatec.manual.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.wellatec.manual.MainActivity;
import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;
import com.wellatec.manual.adapter.WellatecAutoCompleteArrayAdapter;
import com.wellatec.manual.model.ManualModelManager;
import com.wellatec.manual.utils.Analytics;
import com.wellatec.manual.utils.DTCLookupUtility;
import com.wellatec.manual.view.WellatecAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * DTCLookup Fragment where the user finds a Diagnostic Error Code Quick
 * Reference Guide
 */
public class DTCLookupFragment extends WellatecFragment implements DrawerLayout.DrawerListener, WellatecDialogFragment.WellatecDialogFragmentListener {
    public static final String TAG = DTCLookupFragment.class.getSimpleName();

    /**
     * A hint longer than 15 characters drops the text size to 25sp so the whole hint fits.
     */
    private static final int SHRINK_EDIT_TEXT_THRESHOLD = 15;
    private static final int SMALLER_EDIT_TEXT_SIZE = 25;

    private WellatecAutoCompleteTextView errorCodeEditText;
    private ImageView clearButton;
    private WellatecAutoCompleteArrayAdapter adapter;
    private List<String> errorCodes;

    private boolean isDialogOpen = false;
    private boolean shouldShowKeyboard;

    @Override
    public void onStart() {
        super.onStart();
        Analytics.reportScreenToAnalytics(DTCLookupFragment.class.getCanonicalName());
    }

    @Override
    public void onResume() {
        super.onResume();

        // The field is null when onCreateView skipped setup because the activity was finishing.
        if (errorCodeEditText != null) {
            showKeyboard(errorCodeEditText, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        dismissKeyboard(errorCodeEditText);
    }

    @Override
    public void onStop() {
        super.onStop();

        dismissKeyboard(errorCodeEditText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dtclookup_fragment, null);

        // Attempt at guardclause to prevent app crash due to mid-creation of fragments
        if(!getActivity().isFinishing()) {
            setDrawerListener(this);
            setupGlobals();
            setupViews(view);
        } else {
            Log.e(DTCLookupFragment.class.getCanonicalName(), "Main activity is in the process of finishing most likely due to mid-session language change, no fragments may be created at this time");
        }
        return view;
    }

    /**
     * Loads and sorts the error codes
     */
    public void setupGlobals() {
        shouldShowKeyboard = false;

        // Get the array of error codes
        ManualModelManager modelManager = ManualApplication.getModelManager();

        // Use a Treeset to sort the error code while casting as an ArrayList
        // to make things simple
        TreeSet<String> dtcLookupKeys = new TreeSet<>(modelManager.getDTCLookup().keySet());
        // The TreeSet gives sortErrorCodes its input in natural string order.
        errorCodes = new ArrayList<>(dtcLookupKeys);
        errorCodes = DTCLookupUtility.sortErrorCodes(errorCodes);
    }

    /**
     * Sets up this fragments views
     *
     * @param view - the root view of this fragment
     */
    public void setupViews(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the background reopens the dropdown only when the field is empty
                // (history) or at least dtc_lookup_threshold characters long. Shorter partial
                // input shows nothing.
                if (errorCodeEditText.length() >= getResources().getInteger(R.integer.dtc_lookup_threshold)
                        || errorCodeEditText.length() == 0) {
                    errorCodeEditText.showDropDown();
                }
            }
        });

        // Show the action bar
        ((MainActivity) getActivity()).showActionBar();

        // set the titlebar
        getActivity().setTitle(getString(R.string.dtc_lookup));

        // Uses errorCodes, so setupGlobals must run before setupViews.
        adapter = new WellatecAutoCompleteArrayAdapter(getActivity(), R.layout.wellatec_autocomplete_textview, errorCodes, DTCLookupUtility.getRecentlyViewedCodes(getActivity()));

        // Setup edit text
        errorCodeEditText = (WellatecAutoCompleteTextView) view.findViewById(R.id.dtclookup_autocomplete_text);
        errorCodeEditText.setAdapter(adapter);
        errorCodeEditText.setOnItemClickListener(new ErrorCodeItemClickedListener());
        errorCodeEditText.addTextChangedListener(new ErrorCodeFieldTextWatcher());

        // Set size for dropdown
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        // The dropdown spans the full display width in pixels.
        errorCodeEditText.setDropDownWidth(size.x);

        // Resize the edit text if needed
        resizeEditText();

        // X button on edittext clears the text; shown only once there is text
        clearButton = (ImageView) view.findViewById(R.id.dtclookup_autocomplete_clear);
        clearButton.setOnClickListener(new ClearErrorCodeButtonListener());
        clearButton.setVisibility(View.INVISIBLE); // initially invisible

        // If there is history available, show it right away
        if (DTCLookupUtility.doesHistoryExist(getActivity())) {
            errorCodeEditText.showDropDown();
        }
    }


    /**
     * Private helper method that takes care of opening the error code entry dialog
     *
     * @param errorCode - error code string
     */
    private void openDTCLookupEntryDialogFragment(String errorCode) {
        // Only open if a dialog isn't already open
        if (!isDialogOpen) {
            isDialogOpen = true;

            // Make sure keyboards are dismissed
            dismissKeyboard(errorCodeEditText);

            // Show the error code entry
            DTCLookupEntryDialogFragment contentEntryDialogFragment = DTCLookupEntryDialogFragment.newInstance(errorCode);
            contentEntryDialogFragment.setWellatecDialogListener(this);
            contentEntryDialogFragment.show(getFragmentManager(), null);
        }
    }

    /**
     * If the hint is long, make the font size a smaller font size
     * to be able to see the whole hint in the edit text
     */
    private void resizeEditText() {
        // Long hint; shrink text
        if (errorCodeEditText.getHint().length() > SHRINK_EDIT_TEXT_THRESHOLD) {
            errorCodeEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, SMALLER_EDIT_TEXT_SIZE);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (shouldShowKeyboard) {
            showKeyboard(errorCodeEditText, false);
        }
        shouldShowKeyboard = false;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Remembers whether the keyboard was up so onDrawerClosed can restore it. The flag is
        // reset after every close.
        if (isKeyboardShowing()) {
            shouldShowKeyboard = true;
        }
        dismissKeyboard(errorCodeEditText);
    }

    @Override
    public void didPressBackButton() {
        // Both dialog callbacks do the same work, so it does not matter which one fires or whether
        // both do. The dropdown reopens with the history reloaded to include the code just viewed.
        isDialogOpen = false;
        errorCodeEditText.showDropDown();
        adapter.setNewHistory(DTCLookupUtility.getRecentlyViewedCodes(getActivity()));
    }

    @Override
    public void dismissedDialog() {
        isDialogOpen = false;
        errorCodeEditText.showDropDown();
        adapter.setNewHistory(DTCLookupUtility.getRecentlyViewedCodes(getActivity()));
    }

    private class ErrorCodeItemClickedListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Placeholder rows are recognised only by their display text, so a real error code
            // must never equal the no-results or historical-results strings.
            String errorCode = parent.getItemAtPosition(position).toString();

            String noResultsMessage = getActivity().getString(R.string.dtc_lookup_noresults);
            String historicalResultsMessage = getActivity().getString(R.string.dtc_lookup_historicalresults);

            // If there are no results from the autocomplete, do not show the dialog
            if (errorCode.equals(noResultsMessage) || errorCode.equals(historicalResultsMessage)) {
                // show the dropdown again
                errorCodeEditText.showDropDown();
            } else {
                openDTCLookupEntryDialogFragment(errorCode);
            }
        }
    }

    private class ClearErrorCodeButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Setting empty text runs the TextWatcher, which hides this button and may reopen the
            // history dropdown.
            errorCodeEditText.setText("");
            showKeyboard(errorCodeEditText, false);
        }
    }

    private class ErrorCodeFieldTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            // Text size changes only at length 1 and at length 0. The first typed character swaps
            // from the hint sizing to the edittext_hint_textsize dimension (getDimension returns
            // pixels, hence COMPLEX_UNIT_PX). Clearing back to empty reapplies the hint sizing.
            // Lengths of 2 or more keep the current size.
            if (s.length() > 0 && s.length() < 2) {
                errorCodeEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.edittext_hint_textsize));
            } else if (s.length() == 0) {
                resizeEditText();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                boolean filter = false;
                // Empty text with saved history forces filtering so the dropdown lists the
                // history. Any other text turns forcing off so normal autocomplete filtering
                // applies.
                if (TextUtils.isEmpty(s.toString()) && DTCLookupUtility.doesHistoryExist(getActivity())) {
                    filter = true;
                    errorCodeEditText.shouldForceFilter(true);
                    errorCodeEditText.showDropDown();
                }
                if (!filter) {
                    errorCodeEditText.shouldForceFilter(false);
                }

                // Make sure the user can clear the text
                if (TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
