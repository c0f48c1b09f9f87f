/*
 * Shows the software update acceptance screen and keeps the screen on while visible. While
 * resumed, it watches the ConnectivityObservable and reports any notification, whatever its data,
 * to the host activity as a lost connection after the update. The host must implement
 * OnSoftwareUpdateAcceptFragmentListener or attaching throws.
 */
package com.wellatec.mobilerunoff.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.wellatec.goplant.R;
import com.wellatec.manual.utils.Analytics;
import com.wellatec.mobilerunoff.activities.MobileRunoffActivity;
import com.wellatec.mobilerunoff.utilities.connectivity.ConnectivityObservable;

import java.util.Observable;
import java.util.Observer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoftwareUpdateAcceptFragment extends Fragment implements Observer {

    private static final  Logger logger = LoggerFactory.getLogger(SoftwareUpdateAcceptFragment.class);

    ProgressBar mTitleProgressBar;

    private OnSoftwareUpdateAcceptFragmentListener mListener;

    public static SoftwareUpdateAcceptFragment newInstance() {
        return new SoftwareUpdateAcceptFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_software_update_accept, container, false);
        // Looked up from the inflated layout at each view creation.
        mTitleProgressBar = (ProgressBar) rootView.findViewById(R.id.titlebar_progress);

        return rootView;
    }

    /*
Attach the listener when fragment is attached to a activity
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
     * host.
     */
    private void registerCallBack(Context context) {
        if (context instanceof OnSoftwareUpdateAcceptFragmentListener) {
            mListener = (OnSoftwareUpdateAcceptFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnSoftwareUpdateAcceptFragmentListener");
        }
    }



    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        logger.info("onResume()");
        ((MobileRunoffActivity) getActivity()).updateToolbar(getString(R.string.software_update), MobileRunoffActivity.NAVIGATION_X_VISIBLE, MobileRunoffActivity.PROGRESS_INVISIBLE);
        Analytics.reportScreenToAnalytics("WDS Firmware Update Accept");
        // The keep-screen-on flag is added on each resume and stays on the window after pause.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ConnectivityObservable.getInstance().addObserver(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        logger.info("onPause()");
        // Deregisters so a paused fragment stops getting notices, since update dereferences the
        // listener.
        ConnectivityObservable.getInstance().deleteObserver(this);
        super.onPause();
    }

    @Override
    public void update(Observable observable, Object data) {

        logger.info("update()");
        // The notification data is not read, so any connectivity change counts as a lost
        // connection.
        mListener.onLostConnectionAfterUpdate();
    }

    public interface OnSoftwareUpdateAcceptFragmentListener {

        void onLostConnectionAfterUpdate();
    }
}
