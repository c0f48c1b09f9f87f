/*
 * Shows the demo mode vacuum-setup screen, with a DemoVacuumSetupViewModel bound to the layout
 * through data binding. The vacuum number to edit comes from the arguments. A nonzero number makes
 * the first onResume open the keyboard for that vacuum after a 400 ms delay. Every later resume
 * only refreshes the toolbar and analytics. Any PropertyChangeEvent this fragment receives is
 * passed straight to the view model.
 */
package com.wellatec.mobilerunoff.fragments;

import android.app.Fragment;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatec.goplant.R;
import com.wellatec.goplant.databinding.ActivityDemoVacuumSetupBinding;
import com.wellatec.manual.utils.Analytics;
import com.wellatec.mobilerunoff.activities.MobileRunoffActivity;
import com.wellatec.mobilerunoff.managers.DemoStateManager;
import com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * DemoVacuumSetupFragment is the fragment that controls the vacuum-setup activity using
 * the DemoVacuumSetupViewModel.
 */
public class DemoVacuumSetupFragment extends Fragment implements PropertyChangeListener {

    /**
     * Read once in onCreate from DemoStateManager, so a later change in the vacuum count is not
     * reflected here.
     */
    protected int mVacuumCount;
    private ActivityDemoVacuumSetupBinding mBinding;
    private DemoVacuumSetupViewModel mViewModel;
    private int mSelectedVacuum;
    /**
     * One-shot flag: it is set in onCreate when a vacuum was chosen and cleared on the first
     * resume.
     */
    private boolean shouldShowInitialKeyboard;
    /**
     * 0 means no vacuum is chosen for editing.
     */
    private int vacuumToEdit = 0;

    public static DemoVacuumSetupFragment newInstance(int selectedVacuum) {
        DemoVacuumSetupFragment fragment = new DemoVacuumSetupFragment();
        Bundle arguments = new Bundle();
        // This key must match the one read in onCreate, or the selection reads as 0 and no
        // keyboard is shown.
        arguments.putInt("selected vacuum key", selectedVacuum);
        fragment.setArguments(arguments);
        return fragment;
    }

    public DemoVacuumSetupFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If a vacuum was selected, show the keyboard for it on resume
        if (getArguments() != null) {
            mSelectedVacuum = getArguments().getInt("selected vacuum key");
            mViewModel = new DemoVacuumSetupViewModel(getActivity(), mSelectedVacuum);
            // A selected vacuum of 0 counts as no selection, so no keyboard is shown for it.
            if (mSelectedVacuum != 0) {
                shouldShowInitialKeyboard = true;
                vacuumToEdit = mSelectedVacuum;
            }
        } else {
            // Without arguments, the view model is built with no selected vacuum and the keyboard
            // is never shown on resume.
            mViewModel = new DemoVacuumSetupViewModel(getActivity());
        }

        mVacuumCount = DemoStateManager.getInstance().getVacuumCount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(inflater, R.layout.activity_demo_vacuum_setup, container, false);
        mBinding.setViewModel(mViewModel);
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MobileRunoffActivity) getActivity()).updateToolbar(getString(R.string.vacuum_setup), MobileRunoffActivity.NAVIGATION_BACKARROW_VISIBLE, MobileRunoffActivity.MENU_INVISIBLE);
        Analytics.reportScreenToAnalytics("vacuumSetup");

        if (shouldShowInitialKeyboard) {
            // The flag is cleared before the post, so returning to this screen later does not
            // reopen the keyboard.
            shouldShowInitialKeyboard = false;

            // Show the keyboard after a short delay.
            Handler handler = new Handler();
            // The Handler uses the main looper of the calling thread, so showInitialKeyboard runs
            // on the UI thread about 400 ms after the resume. It receives the bound root view and
            // the vacuum number chosen in onCreate.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewModel.showInitialKeyboard(mBinding.getRoot(), vacuumToEdit);
                }
            }, 400);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        // Forward the PropertyChange to the VM.
        mViewModel.updateViewModel(propertyChangeEvent);
    }
}
