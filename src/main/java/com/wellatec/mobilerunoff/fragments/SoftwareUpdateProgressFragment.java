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
import com.wellatec.mobilerunoff.utilities.upload.UpdateTracker;
import com.wellatec.mobilerunoff.utilities.upload.WDSUpdater;

import java.io.IOException;
import java.io.InputStream;
import java.util.Observable;
import java.util.Observer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fragment for displaying the software update progress.
 *
 * @see android.app.Fragment
 */
public class SoftwareUpdateProgressFragment extends Fragment implements Observer {

    private static final Logger logger = LoggerFactory.getLogger(SoftwareUpdateProgressFragment.class);
    ProgressBar mProgressBar;

    WDSUpdater mWdsUpdater = null;
    // The connection manager
    final ConnectionManager mConnectionManager = StateManager.getInstance().getConnectionManager();
    // The state manager
    final StateManager mStateManager = StateManager.getInstance();
    // flag to keep us from going to the failed if a cancel is requested
    boolean cancelRequested = false;

    /**
     * Callback for events needed by this fragment
     */
    private OnSoftwareUpdateProgressFragmentListener mListener;

    /**
     * Creates a new instance of the {@link SoftwareUpdateProgressFragment}
     * @return A new instance of the {@link SoftwareUpdateProgressFragment}.
     */
    public static SoftwareUpdateProgressFragment newInstance() {

        return new SoftwareUpdateProgressFragment();
    }

    /**
     * Set up the {@link android.app.Fragment}
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the {@link android.app.Fragment}
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return The {@link android.app.Fragment} inflated
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_software_update_progress, container, false);
        mProgressBar = (ProgressBar)view.findViewById(R.id.progress_bar);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // On newer platform levels super.onAttach(Context) also calls onAttach(Activity), so
        // registration can run twice; it only reassigns the same listener.
        registerCallBack(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        registerCallBack(activity);
    }

    /**
     * At this point, we have a reference to the context which implements the callback interface schematically called listener
     * @param context The context
     */
    private void registerCallBack(Context context) {
        if (context instanceof OnSoftwareUpdateProgressFragmentListener) {
            mListener = (OnSoftwareUpdateProgressFragmentListener)context;
        } else {
            // Attaching to a host that doesn't implement the listener fails immediately rather
            // than failing later inside an upload callback.
            throw new RuntimeException(context.toString() + " must implement OnSoftwareUpdateProgressFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment doesn't hold the detached activity.
        mListener = null;
    }

    /**
     * When the {@link android.app.Fragment} resumes
     */
    @Override
    public void onResume() {
        super.onResume();
        logger.info("onResume()");
        // set the toolbar
        ((MobileRunoffActivity)getActivity()).updateToolbar(getString(R.string.software_update), MobileRunoffActivity.NAVIGATION_X_VISIBLE, MobileRunoffActivity.PROGRESS_VISIBLE);
        // analytics
        Analytics.reportScreenToAnalytics("WDS Firmware Update");
        // keep the screen on, we can't have it going off now
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // onPause leaves this true, so it is reset here; a resume after a pause starts a new
        // upload with failures reported again.
        cancelRequested = false;
        // look for the connection status
        ConnectivityObservable.getInstance().addObserver(this);
        // set up our software upload progress bar
        mProgressBar.setMax(100);
        //start at 0%
        mProgressBar.setProgress(0);
        //kick off the update
        doUpdate();

    }

    /**
     * When the {@link android.app.Fragment} pauses
     */
    @Override
    public void onPause() {
        logger.info("onPause()");
        // Set before cancelling so that an onError caused by the cancellation does not send the
        // user to the failed screen.
        cancelRequested = true;
        if (mWdsUpdater != null) {
            mWdsUpdater.cancelUpdate();
        }
        // Connectivity callbacks are only wanted while this screen is resumed, matching the
        // addObserver in onResume.
        ConnectivityObservable.getInstance().deleteObserver(this);
        super.onPause();
    }

    /**
     * Cancels the software upload.
     */
    public void cancelUpdate() {
        // analytics
        Analytics.reportEventToAnalytics("MobileRunoff", "Canceled WDS SW Upload", "");
        // Set before cancelling, as in onPause, so that an onError caused by the cancellation is
        // not reported as a failed update. May run before any upload has started; then only the
        // flag is set.
        cancelRequested = true;
        if (mWdsUpdater != null) {
            mWdsUpdater.cancelUpdate();
        }
    }

    /*
    Just what it sounds like.
     */
    private void doUpdate() {
        // analytics
        Analytics.reportEventToAnalytics("MobileRunoff", "Began WDS SW Upload", mStateManager.getRequiredWDSVersion().getWDSVersionString());
        // The required version is read for analytics before the WDS version state is cleared.
        mStateManager.clearWDSVersionState();
        String filename = this.getString(R.string.wds_update_file);
        String referenceName = this.getString(R.string.part_name);
        String URI = this.getString(R.string.wds_upload_uri);
        try {
            // The stream is handed to WDSUpdater and not closed here.
            InputStream is = getActivity().getAssets().open(filename);
            mWdsUpdater = new WDSUpdater(URI, filename, referenceName, is, updateTracker);
            mWdsUpdater.doWDSUpdate();

        } catch (IOException e) {
            // If the asset cannot be opened, the error is only logged; the listener is not told
            // and the bar stays at 0%.
            logger.error(e.getMessage());
        }
    }

    UpdateTracker updateTracker = new UpdateTracker() {
        @Override
        public void percentTransferred(int percTransferred) {
            // Treated as a percentage, matching the max of 100 set in onResume.
            mProgressBar.setProgress(percTransferred);
        }

        @Override
        public void onError() {
            logger.info("onError() " + (cancelRequested ? "cancel requested" : "no cancel requested"));
            // Failures after a pause or an explicit cancel are ignored; only an unrequested
            // failure moves to the failed screen.
            if (!cancelRequested) {
                // now we can go on to the complete event
                mListener.onSoftwaredUpdateEventHappened(false);
            }
        }

        @Override
        public void onSuccess() {
            // Not gated by cancelRequested, so a success reported after a cancel still advances.
            logger.info("Upload successful");
            // analytics
            Analytics.reportEventToAnalytics("MobileRunoff", "Finished WDS SW Upload", "");
            // now we can go on to the complete event
            mListener.onSoftwaredUpdateEventHappened(true);

        }

        @Override
        public void onInterrupted() {

        }
    };

    /**
     * Callback triggered when the connectivity changes
     * @param o The {@link Observable}
     * @param arg The Object
     */
    @Override
    public void update(Observable o, Object arg) {
        // Any connectivity notification, whatever arg holds, is reported to the listener as a
        // successful update.
        logger.info("update()");
        // the connection went away during an upgrade.

        // now we can go on to the complete event
        mListener.onSoftwaredUpdateEventHappened(true);
    }

    /**
     * Callback for events needed by this fragment
     */
    public interface OnSoftwareUpdateProgressFragmentListener {

        /**
         * Callback triggered when a software update event happens.
         * @param success If the event happened success
         */
        void onSoftwaredUpdateEventHappened(boolean success);
    }

}
