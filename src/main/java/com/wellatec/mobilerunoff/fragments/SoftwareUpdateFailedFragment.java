package com.wellatec.mobilerunoff.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.wellatec.goplant.R;
import com.wellatec.manual.utils.Analytics;
import com.wellatec.mobilerunoff.activities.MobileRunoffActivity;

/**
 * Fragment for displaying software update failed
 *
 * @see Fragment
 */
public class SoftwareUpdateFailedFragment extends Fragment {

    /**
     * Found by id in the inflated layout but not read anywhere in this class.
     */
    ProgressBar mTitleProgressBar;

    /**
     * Creates a new instance of the {@link SoftwareUpdateFailedFragment}
     *
     * @return A new instance of the {@link SoftwareUpdateFailedFragment}
     */
    public static SoftwareUpdateFailedFragment newInstance() {

        return new SoftwareUpdateFailedFragment();
    }

    /**
     * Set up the {@link android.app.Fragment}
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the {@link android.app.Fragment}
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return The {@link android.app.Fragment} inflated
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_software_update_failed, container, false);
        mTitleProgressBar = (ProgressBar) view.findViewById(R.id.titlebar_progress);

        return view;
    }

    /**
     * When the {@link android.app.Fragment} resumes
     */
    @Override
    public void onResume() {
        // Runs on every resume, so each return to this screen logs another screen view and another
        // failed-upload event.
        super.onResume();
        ((MobileRunoffActivity)getActivity()).updateToolbar(getString(R.string.software_update), MobileRunoffActivity.NAVIGATION_X_VISIBLE, MobileRunoffActivity.PROGRESS_INVISIBLE);
        // analytics
        Analytics.reportScreenToAnalytics("WDS Firmware Update Failed");
        Analytics.reportEventToAnalytics("MobileRunoff", "WDS SW Upload Failed", "");
    }
}
