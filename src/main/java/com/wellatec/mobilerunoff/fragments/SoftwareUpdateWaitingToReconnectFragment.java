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
import com.wellatec.mobilerunoff.managers.ConnectionManager;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.utilities.connectivity.ConnectivityObservable;
import com.wellatec.mobilerunoff.utilities.connectivity.ConnectivityReceiver;

import java.util.Observable;
import java.util.Observer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Allows us to show that we are rebooting the WDS after update so it can go back to the splash screen, etc
 * whilst releasing us from having this fragment in the way.
 */
public class SoftwareUpdateWaitingToReconnectFragment extends Fragment implements Observer {

    /**
     * Logger for the SoftwareUpdateWaitingToReconnectFragment
     */
    private static final Logger logger = LoggerFactory.getLogger(SoftwareUpdateWaitingToReconnectFragment.class);
    /**
     * The progress bar used
     */
    private ProgressBar mTitleProgressBar;
    /**
     * State manager for the fragment
     */
    private final StateManager mStateManager = StateManager.getInstance();
    /**
     * The connection manager used
     */
    private final ConnectionManager connectionManager = mStateManager.getConnectionManager();
    /**
     * ConnectivityReceiver for receiving connectivity
     */
    private ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
    /**
     * Callback for events needed by this fragment
     */
    private OnSoftwareUpdateWaitingToReconnectFragmentListener mListener;

    /**
     * Creates a new instance of the {@link SoftwareUpdateWaitingToReconnectFragment}
     *
     * @return A new instance of the {@link SoftwareUpdateWaitingToReconnectFragment}
     */
    public static SoftwareUpdateWaitingToReconnectFragment newInstance() {

        return new SoftwareUpdateWaitingToReconnectFragment();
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

        View view = inflater.inflate(R.layout.activity_software_update_waiting_to_connect, container, false);

        return view;
    }

    /**
     * Called when parent context is attached .. with specified context
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // On newer platform levels super.onAttach(Context) also calls onAttach(Activity), so this
        // can run twice with the same listener.
        registerCallBack(context);
    }

    /**
     * Called when parent context is attached .. with specified activity
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        registerCallBack(activity);
    }

    /**
     * At this point, we have a reference to the context which implements the callback interface schematically called listener
     *
     * @param context The context
     */
    private void registerCallBack(Context context) {
        if (context instanceof OnSoftwareUpdateWaitingToReconnectFragmentListener) {
            mListener = (OnSoftwareUpdateWaitingToReconnectFragmentListener) context;
        } else {
            // Attaching to a host without the listener interface fails at once.
            throw new RuntimeException(context.toString() + " must implement OnSoftwareUpdateWaitingToReconnectFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the detached activity isn't kept alive.
        mListener = null;
    }

    /**
     * When the {@link Fragment} resumes
     */
    @Override
    public void onResume() {

        ((MobileRunoffActivity)getActivity()).updateToolbar(getString(R.string.software_update), MobileRunoffActivity.NAVIGATION_X_VISIBLE, MobileRunoffActivity.PROGRESS_INVISIBLE);
        // analytics
        Analytics.reportScreenToAnalytics("WDS Firmware Update WaitingToReconnect");
        // keep the screen on, we can't have it going off now
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // start listening to connectivity
        ConnectivityObservable.getInstance().addObserver(this);
        super.onResume();
    }

    /**
     * When the {@link Fragment} pauses
     */
    @Override
    public void onPause() {
        logger.info("onPause()");
        // Stops connectivity callbacks while paused; they are registered again on resume.
        ConnectivityObservable.getInstance().deleteObserver(this);
        super.onPause();
    }

    /**
     * Callback triggered when something gets connected / disconnected from us
     *
     * @param o   The observable
     * @param arg The object
     */
    @Override
    public void update(Observable o, Object arg) {
        // Called by ConnectivityObservable only between onResume and onPause.
        logger.info("update()");

        // arg must be a non-null WIFI_CONNECTION_STATUS; any other type fails this cast and null
        // fails the equals below.
        ConnectionManager.WIFI_CONNECTION_STATUS status = (ConnectionManager.WIFI_CONNECTION_STATUS) arg;

        // Only CONNECTED acts; other statuses are ignored and waiting continues. Each CONNECTED
        // notice calls the listener again.
        if (status.equals(ConnectionManager.WIFI_CONNECTION_STATUS.CONNECTED)) {
            // okay, we are connected again.

            // now we can go on to the complete event
            mListener.onConnectionEstablishedAfterUpdate();
        }
    }

    /**
     * Callback for events needed by this fragment
     */
    public interface OnSoftwareUpdateWaitingToReconnectFragmentListener {

        /**
         * Method for letting the activity know connection has been re-established.
         */
        void onConnectionEstablishedAfterUpdate();
    }
}
