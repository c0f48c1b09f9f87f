/*
 * Hosts the runoff test controls, whose MainRunoffViewModel is bound to the layout and drives the
 * test. While resumed, the fragment feeds the view model StateManager and ConnectionManager
 * property events. It reports an unexpected failure to the host when the mode or authorization
 * leaves a runnable state or the socket fails. It sends OPERATE_STOP on start and on pause, builds
 * the row spinner from the row count and split-row state, keeps the screen on while a test runs,
 * and decides on back press whether leaving needs a stop first. View model callbacks go to the
 * activity's OnMainRunoffFragmentListener.
 */
package com.wellatec.mobilerunoff.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import com.wellatec.goplant.R;
import com.wellatec.goplant.databinding.ActivityMainRunoffBinding;
import com.wellatec.manual.utils.Analytics;
import com.wellatec.mobilerunoff.activities.JDActivity;
import com.wellatec.mobilerunoff.activities.MobileRunoffActivity;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.utilities.RunoffFailable;
import com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel;
import com.wellatec.planter.RunoffApplicationOuterClass;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import static com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ControlParameters.OperationState.OPERATE_STOP;
import static com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType.TESTTYPE_METER_RUNOFF;
import static com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.Mode.MODE_NOT_AVAILABLE;
import static com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.Mode.MODE_NOT_READY_TO_START;
import static com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.Mode.MODE_RUNNING;
import static com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.SplitRowState.SPLITROW_ENABLED;
import static com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.StateStatusClass.AuthorizationState.AUTHORIZATION_MOBILE_AUTHORIZED;

public class MainRunoffFragment extends Fragment implements PropertyChangeListener, Observer, MainRunoffViewModel.MainRunoffViewModelDelegate {

    private OnMainRunoffFragmentListener mListener;

    private MainRunoffViewModel mViewModel;

    private ActivityMainRunoffBinding mBinding;
    private String mTitleString;

    private RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType mTestType;

    public static MainRunoffFragment newInstance(int testType) {
        MainRunoffFragment fragment = new MainRunoffFragment();
        Bundle args = new Bundle();
        args.putInt(JDActivity.SELECTED_TEST_TYPE, testType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            int type = getArguments().getInt(JDActivity.SELECTED_TEST_TYPE);
            // The argument must be a valid TestType ordinal; without arguments mTestType stays
            // null and the resumed title falls to the row runoff string.
            this.mTestType = RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType.values()[type];
            this.mViewModel = new MainRunoffViewModel(getActivity(), mTestType, this);
        } else {
            this.mViewModel = new MainRunoffViewModel(getActivity(), this);
        }

        // The host must be a MobileRunoffActivity; its toolbar is handed to the view model during
        // creation.
        MobileRunoffActivity activity = (MobileRunoffActivity) getActivity();
        Toolbar toolBar = activity.getToolBar();
        mViewModel.setToolBar(toolBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.activity_main_runoff, container, false);
        mBinding.setViewModel(mViewModel);

        // Block the gesture on containers
        mBinding.mainRunoffEditableContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks every touch on the container itself as handled, so its own
                // touch handling never runs.
                return true;
            }
        });

        configureSpinner();

        return mBinding.getRoot();
    }

    /*
   Attach the listener when fragment is attached to a context
    */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        registerCallBack(context);
    }

    /**
     * @deprecated use onAttach(Context) instead
     */
    @Deprecated
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        registerCallBack(activity);
    }

    /**
     * Both onAttach overloads call this, so it may run more than once per attach with the same
     * result; a host without the interface makes attaching throw.
     */
    private void registerCallBack(Context context) {

        if (context instanceof OnMainRunoffFragmentListener) {
            mListener = (OnMainRunoffFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnMainRunoffFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        StateManager stateManager = StateManager.getInstance();
        // Listeners are added here and removed in onPause, so events reach this fragment only
        // while it is resumed.
        stateManager.addPropertyChangeListener(this);
        stateManager.getConnectionManager().addPropertyChangeListener(this);
        mTitleString = getString(mTestType == TESTTYPE_METER_RUNOFF ? R.string.meter_qualification : R.string.row_runoff);
        ((MobileRunoffActivity) getActivity()).updateToolbar(mTitleString, MobileRunoffActivity.NAVIGATION_BACKARROW_VISIBLE, MobileRunoffActivity.MENU_INVISIBLE);

        Analytics.reportScreenToAnalytics("Runoff Test Controls");

        // Delay a moment for updating row spinner
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewModel.shouldUpdateSpinnerRow(true);
            }
        }, 1000);
    }

    @Override
    public void onStart() {
        StateManager stateManager = StateManager.getInstance();
        // Reconnects before the screen shows if the WDS session was lost.
        if (!stateManager.getConnectionManager().isWDSConnected()) {
            // restart our session if we get disconnected
            stateManager.getConnectionManager().connect();

        }

        // Every visit starts with the outgoing operation state set to stopped.
        stateManager.getOutgoingControlValues().setOperationState(OPERATE_STOP);

        super.onStart();
    }

    @Override
    public void onPause() {
        StateManager stateManager = StateManager.getInstance();
        // Send OPERATE_STOP before the listeners are removed
        stateManager.getOutgoingControlValues().setOperationState(OPERATE_STOP);
        stateManager.removePropertyChangeListener(this);
        stateManager.getConnectionManager().removePropertyChangeListener(this);

        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    /**
     * Builds the spinner labels from the row format string. With split rows and 8 rows it lists
     * rows 2, 4, 6, 8. With split rows and 7 rows it lists 1, 3, 5, 7. Without split rows it lists
     * 1 to the count. A count of 0 gives a single label for row 1. It runs from onCreateView, so
     * it uses the row count at view creation.
     */
    public void configureSpinner() {

        String rowString = getString(R.string.row);
        int rowCount = StateManager.getInstance().getRowCount();
        boolean separates_rows_in_split_row_mode = StateManager.getInstance().getSplitRowState() == SPLITROW_ENABLED;
        int rowStartNumber = separates_rows_in_split_row_mode && rowCount % 2 == 0 ? 2 : 1;
        int rowsIncrease = separates_rows_in_split_row_mode ? 2 : 1;

        List<String> spinnerArray = new ArrayList<>();
        if (rowCount == 0) {
            spinnerArray.add(String.format(rowString, Integer.valueOf(1)));
        } else {
            for (int i = rowStartNumber; i <= rowCount; i += rowsIncrease) {

                String row_label = String.format(rowString, Integer.valueOf(i));
                spinnerArray.add(row_label);
            }
        }

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_dropdown_item, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        mBinding.setRowSpinnerAdapter(spinnerArrayAdapter);

    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {

        StateManager stateManager = StateManager.getInstance();
        // Any event is first checked against the mode and authorization. Not ready, not available
        // or not mobile-authorized reports a failure whatever the event was, so the view model
        // only receives events while the test is runnable.
        if (stateManager.getMode() == MODE_NOT_READY_TO_START
                || stateManager.getMode() == MODE_NOT_AVAILABLE
                || StateManager.getInstance().getAuthorizationState() != AUTHORIZATION_MOBILE_AUTHORIZED) {
            mListener.onRunoffFailedUnExpectedly();
        } else if ("webSocketConnectionFailed".equals(event.getPropertyName())) {
            mListener.onRunoffFailedUnExpectedly();
        } else mViewModel.updateViewModel(event);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only CONNECTED maps to a connected event; any other value is forwarded as a connection
        // failure. Only the view model is notified here, not the host.
        String event = arg.equals(NetworkInfo.State.CONNECTED) ? "webSocketConnected" : "webSocketConnectionFailed";
        PropertyChangeEvent connectionEvent = new PropertyChangeEvent(new Object(),event, null, null);
        mViewModel.updateViewModel(connectionEvent);

    }

    /**
     * Handles the back press; stops the test while one is still active.
     *
     * @return false when the test was stopped, true otherwise.
     */
    public boolean onBackPressed() {

        hideKeyboard();

        // With the mode not running and runoff state RUNNING, leaving is allowed without a stop.
        // NOT_RUNNING also allows it. Any other state sends a stop first.
        if (StateManager.getInstance().getMode() != MODE_RUNNING && mViewModel.getRunoffState() == MainRunoffViewModel.RUNNING) {

            return true;
        } else if (mViewModel.getRunoffState() != MainRunoffViewModel.NOT_RUNNING) {

            // The stop goes through the view model's click handler with no view, the same path the
            // stop button takes.
            mViewModel.onClickStopTest(null);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onStartPressed() {
        // Keeps the screen on and hides the back arrow while a test runs; onStopPressed reverses
        // both.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ((MobileRunoffActivity) getActivity()).updateToolbar(mTitleString, MobileRunoffActivity.NAVIGATION_BACKARROW_INVISIBLE, MobileRunoffActivity.MENU_INVISIBLE);
    }

    @Override
    public void onStopPressed() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ((MobileRunoffActivity) getActivity()).updateToolbar(mTitleString, MobileRunoffActivity.NAVIGATION_BACKARROW_VISIBLE, MobileRunoffActivity.MENU_INVISIBLE);
    }

    @Override
    public void onShareSummaryPressed(String text) {
        // Logs the share to analytics before handing the text to the host.
        Analytics.reportEventToAnalytics("MobileRunoff","Share Meter Performance Test Results","");
        mListener.onShareSummarySelected(text);
    }

    @Override
    public void onVacuumSetupPressed(int vacuumSetup) {
        mListener.onShowVacuumSetupSelected(vacuumSetup);
    }

    private void hideKeyboard() {
        // Uses the root view's window token, so the view must have been created.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mBinding.getRoot().getWindowToken(), 0);
    }

    /**
     * This interface must be implemented by activities that contain this fragment to allow an
     * interaction in this fragment to be communicated to the activity and potentially other fragments
     * contained in that activity.
     */
    public interface OnMainRunoffFragmentListener extends RunoffFailable {
        void onShareSummarySelected(String text);

        void onShowVacuumSetupSelected(int vacuumIndex);
    }
}
