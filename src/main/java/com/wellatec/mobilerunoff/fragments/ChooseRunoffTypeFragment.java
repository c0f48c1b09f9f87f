/*
 * Shows the screen where the user picks a runoff test type or demo mode, and hands that choice to
 * the hosting activity. Each of the three click handlers first reports an analytics event and then
 * calls the host's listener. The two test-type handlers pass the TestType enum's ordinal to the
 * host and also store the enum in StateManager's outgoing control values. The listener comes from
 * the host when the fragment attaches and is cleared on detach. The host must implement the
 * listener and be a MobileRunoffActivity, because onResume casts it to that type to set the
 * toolbar and bottom navigation.
 */
package com.wellatec.mobilerunoff.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.wellatec.goplant.R;
import com.wellatec.manual.utils.Analytics;
import com.wellatec.mobilerunoff.activities.MobileRunoffActivity;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.planter.RunoffApplicationOuterClass;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChooseRunoffTypeFragment extends Fragment {

    private static final Logger logger = LoggerFactory.getLogger(ChooseRunoffTypeFragment.class);

    private RelativeLayout mRowRunoffContainer;
    private RelativeLayout mMeterRunoffContainer;
    private Button mDemoButton;

    /**
     * Set by registerCallBack during attach and set to null in onDetach; the click handlers call
     * it with no null check, so they depend on the fragment still being attached.
     */
    private OnChooseRunoffTypeFragmentListener mListener;

    /**
     * Sets no arguments Bundle, because this screen needs no input.
     */
    public static ChooseRunoffTypeFragment newInstance() {
        ChooseRunoffTypeFragment fragment = new ChooseRunoffTypeFragment();
        return fragment;
    }

    /**
     * The framework re-creates fragments through this public no-argument constructor, so any state
     * must come from arguments, not from constructor parameters.
     */
    public ChooseRunoffTypeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_choose_runoff_type, container, false);

        mRowRunoffContainer = (RelativeLayout) view.findViewById(R.id.choose_runoff_rowrunoff_container);
        mMeterRunoffContainer = (RelativeLayout) view.findViewById(R.id.choose_runoff_meterrunoff_container);
        mDemoButton = (Button) view.findViewById(R.id.choose_runoff_type_demo_button);

        mRowRunoffContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Analytics.reportEventToAnalytics("MobileRunoff", "Chose Test Type", "Row Runoff");

                // The host receives only the ordinal, an int that can be turned back into the enum
                // with TestType.values()[ordinal]. The host is called before StateManager is
                // updated, so a read of the outgoing test type inside the callback still returns
                // the previous value.
                mListener.onRunoffTypeChoosen(RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType.TESTTYPE_ROW_RUNOFF.ordinal());
                StateManager.getInstance().getOutgoingControlValues().setTestType(RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType.TESTTYPE_ROW_RUNOFF);
            }
        });

        mMeterRunoffContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Analytics.reportEventToAnalytics("MobileRunoff", "Chose Test Type", "Meter Performance Test");

                mListener.onRunoffTypeChoosen(RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType.TESTTYPE_METER_RUNOFF.ordinal());
                StateManager.getInstance().getOutgoingControlValues().setTestType(RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType.TESTTYPE_METER_RUNOFF);
            }
        });

        mDemoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Analytics.reportEventToAnalytics("MobileRunoff", "Chose Test Type", "Demo Mode");

                // Demo mode leaves StateManager's outgoing test type unchanged.
                mListener.onDemoModeChoosen();
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // In android.app.Fragment, super.onAttach(Context) can itself call onAttach(Activity), so
        // registerCallBack may run twice with the same host; the second assignment is harmless.
        registerCallBack(context);
    }

    @Override
    public void onAttach(Activity activity) {
        // This overload also covers older API levels where only the Activity version of onAttach
        // is called.
        super.onAttach(activity);
        registerCallBack(activity);
    }

    /**
     * Fails at attach time with a RuntimeException if the host does not implement the listener,
     * rather than failing later on the first click.
     */
    private void registerCallBack(Context context) {
        if (context instanceof OnChooseRunoffTypeFragmentListener) {
            mListener = (OnChooseRunoffTypeFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnChooseRunoffTypeFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnChooseRunoffTypeFragmentListener {
        /**
         * testtype is the ordinal of a TestType value, not the enum itself.
         */
        void onRunoffTypeChoosen(int testtype);
        void onDemoModeChoosen();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MobileRunoffActivity)getActivity()).toggleBottomNavVisiblity(true);
        ((MobileRunoffActivity)getActivity()).updateToolbar(getString(R.string.check_performance), MobileRunoffActivity.NAVIGATION_BACKARROW_INVISIBLE, MobileRunoffActivity.MENU_VISIBLE);
        // This runs on every resume, so the toolbar and bottom navigation are restored whenever
        // the user comes back to this screen.
        Analytics.reportScreenToAnalytics("Runoff Tests List");
    }
}
