/*
 * Runs the demo runoff screen, with a DemoRunoffViewModel bound to the layout through data
 * binding. The test type arrives in the arguments as a TestType ordinal. The fragment acts as the
 * view model's delegate, so start, stop and vacuum-setup presses come back here. Start and stop
 * turn the keep-screen-on flag and the toolbar back arrow on or off, and vacuum setup is forwarded
 * to the host listener. On each resume, the fragment refreshes every vacuum's pressure and the
 * target vacuum control from DemoStateManager's counts. About one second later it lets the view
 * model update the row spinner. The spinner itself is built from the row count and the split-row
 * flag.
 */
package com.wellatec.mobilerunoff.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.databinding.DataBindingUtil;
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
import com.wellatec.goplant.databinding.ActivityDemoRunoffBinding;
import com.wellatec.manual.utils.Analytics;
import com.wellatec.mobilerunoff.activities.JDActivity;
import com.wellatec.mobilerunoff.activities.MobileRunoffActivity;
import com.wellatec.mobilerunoff.managers.DemoStateManager;
import com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel;
import com.wellatec.planter.RunoffApplicationOuterClass;

import java.util.ArrayList;
import java.util.List;

/**
 * DemoRunoffFragment is the fragment that controls the Runoff Demo mode
 */
public class DemoRunoffFragment extends Fragment implements DemoRunoffViewModel.DemoRunoffViewModelDelegate {

    private ActivityDemoRunoffBinding mBinding;
    private OnDemoRunoffFragmentListener mListener;
    private DemoRunoffViewModel mViewModel;
    /**
     * Stays null when the fragment was created without arguments.
     */
    private RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType mTestType;

    /**
     * testType must be a valid index into TestType.values(), because onCreate uses it as an array
     * index.
     */
    public static DemoRunoffFragment newInstance(int testType) {
        DemoRunoffFragment fragment = new DemoRunoffFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(JDActivity.SELECTED_TEST_TYPE, testType);
        fragment.setArguments(arguments);
        return fragment;
    }


    public DemoRunoffFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException. A missing
            // key reads as 0 and maps to the first constant.
            mTestType = RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType.values()[getArguments().getInt(JDActivity.SELECTED_TEST_TYPE)];
            mViewModel = new DemoRunoffViewModel(getActivity(), mTestType, this);
        } else {
            mViewModel = new DemoRunoffViewModel(getActivity(), this);
        }

        // onCreate runs after onAttach, so getActivity() is already set here. The host must be a
        // MobileRunoffActivity, or this cast throws.
        Toolbar toolBar = ((MobileRunoffActivity) getActivity()).getToolBar();
        mViewModel.setToolBar(toolBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(inflater, R.layout.activity_demo_runoff, container, false);
        mBinding.setViewModel(mViewModel);
        // Returning true consumes any touch that reaches the container itself, so such a touch
        // does not fall through to views behind it.
        mBinding.mainRunoffEditableContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // configureSpinner writes to mBinding, so it must run after the inflate above.
        configureSpinner();
        return mBinding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        registerCallBack(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        registerCallBack(activity);
    }

    /**
     * Same contract as the test-type screen: a host that does not implement the listener fails at
     * attach with a RuntimeException.
     */
    private void registerCallBack(Context context) {
        if (context instanceof OnDemoRunoffFragmentListener) {
            mListener = (OnDemoRunoffFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDemoRunoffFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnDemoRunoffFragmentListener {
        void onShowDemoVacuumSetupSelected(int vacuumNumber);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MobileRunoffActivity) getActivity()).updateToolbar(getString(R.string.demo), MobileRunoffActivity.NAVIGATION_BACKARROW_VISIBLE, MobileRunoffActivity.MENU_INVISIBLE);
        Analytics.reportScreenToAnalytics(getString(R.string.demo));

        // Vacuums are numbered from 1 up to the count inclusive. With a count of 0, no pressure is
        // updated.
        for (int vacuum = 1; vacuum <= DemoStateManager.getInstance().getVacuumCount(); vacuum ++) {
            mViewModel.updateVaccumPressure(vacuum);
        }

        mViewModel.updateTargetVacuumControl();

        // new Handler() binds to the looper of the calling thread, the main thread here, so the
        // runnable runs on the UI thread about 1000 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Let the view model update the spinner row.
                mViewModel.shouldUpdateSpinnerRow(true);
            }
        }, 1000);
    }

    @Override
    public void onPause() {
        // Clears the flag that onStartPressed sets, so leaving the screen during a run does not
        // keep the display on.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    public void configureSpinner() {
        // Build the row spinner
        String rowFormat = getString(R.string.row);
        int numberOfRows = DemoStateManager.getInstance().getNumberOfRows();
        boolean staggerFlag = DemoStateManager.getInstance().isSplitRow();
        // Worked example: with split rows and 8 rows, numbering starts at 2 in steps of 2, giving
        // 2, 4, 6, 8. With split rows and 7 rows, it gives 1, 3, 5, 7. Without split rows and 4
        // rows, it gives 1 to 4.
        int rowNumberIncrementBy = staggerFlag ? 2 : 1;
        int firstRowNumber;
        if (staggerFlag && (numberOfRows % 2 == 0)) {
            firstRowNumber = 2;
        } else {
            firstRowNumber = 1;
        }
        List<String> rowList = new ArrayList<String>();

        // If there are no rows, just insert 1 item.
        if (numberOfRows == 0) {
            // rowFormat is used as a format string that takes one integer. A negative row count
            // falls through to the loop below and gives an empty list.
            rowList.add(String.format(rowFormat, 1));
        } else {
            for (int row = firstRowNumber; row <= numberOfRows; row += rowNumberIncrementBy) {
                rowList.add(String.format(rowFormat, row));
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_dropdown_item, rowList);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        mBinding.setRowSpinnerAdapter(adapter);
    }

    /**
     * Call me from your hosting Activity's onBackPressed().  Unless the runoff is in
     * state 103, the test is stopped and going back is not allowed.
     *
     * @return true - if the back software-button can be pressed.
     */
    public boolean onBackPressed() {
        // Hide the soft keyboard.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides any open soft keyboard before deciding, whether or not going back is allowed.
        imm.hideSoftInputFromWindow(mBinding.getRoot().getWindowToken(), 0);

        // While a run is active, the back press only stops the test and returns false so the host
        // stays on this screen. A second press, once the state is NOT_RUNNING, returns true.
        if (mViewModel.getRunoffState() != DemoRunoffViewModel.NOT_RUNNING) {
            mViewModel.onClickStopTest(null);
            return false;
        }
        return true;
    }

    /**
     * Also hides the back arrow while the test runs, which matches onBackPressed refusing to leave
     * during a run.
     */
    @Override
    public void onStartPressed() {
        // Set the flag to force the screen on.  We don't want it to go to sleep during runoff.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ((MobileRunoffActivity) getActivity()).updateToolbar(getString(R.string.demo), MobileRunoffActivity.NAVIGATION_BACKARROW_INVISIBLE, MobileRunoffActivity.MENU_INVISIBLE);
    }

    /**
     * Restores the back arrow that onStartPressed hid.
     */
    @Override
    public void onStopPressed() {
        // Clear the flag, allowing the screen to go to sleep when the runoff is stopped.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ((MobileRunoffActivity) getActivity()).updateToolbar(getString(R.string.demo), MobileRunoffActivity.NAVIGATION_BACKARROW_VISIBLE, MobileRunoffActivity.MENU_INVISIBLE);
    }

    @Override
    public void onVacuumSetupPressed(int vacuumNumber) {
        // mListener is null after onDetach, so this callback must arrive only while the fragment
        // is attached.
        mListener.onShowDemoVacuumSetupSelected(vacuumNumber);
    }
}
