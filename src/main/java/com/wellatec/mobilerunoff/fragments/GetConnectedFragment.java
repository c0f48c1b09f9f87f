/*
 * Drives the connection checklist screen. While resumed, it registers with the shared
 * StateManager, its ConnectionManager and the ConnectivityObservable. It reacts to named property
 * events by re-requesting WDS version and hardware serial info, reconnecting, or checking the
 * serial against the one saved in shared preferences. Every property event is first passed to the
 * GetConnectedViewModel that backs the bound layout. The view model calls back through the
 * delegate methods, which forward to the host activity's OnGetConnectedFragmentListener. The
 * managers are fetched in onResume and set to null in onPause, so event handling relies on running
 * between those two calls.
 */
package com.wellatec.mobilerunoff.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.wellatec.goplant.R;
import com.wellatec.goplant.databinding.ActivityGetConnectedBinding;
import com.wellatec.manual.utils.Analytics;
import com.wellatec.mobilerunoff.activities.JDActivity;
import com.wellatec.mobilerunoff.activities.MobileRunoffActivity;
import com.wellatec.mobilerunoff.managers.ConnectionManager;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.utilities.RunoffFailable;
import com.wellatec.mobilerunoff.utilities.connectivity.ConnectivityObservable;
import com.wellatec.mobilerunoff.utilities.erc.ExitReasonCodeAlerter;
import com.wellatec.mobilerunoff.viewmodels.GetConnectedViewModel;
import com.wellatec.planter.RunoffApplicationOuterClass;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Observable;
import java.util.Observer;

public class GetConnectedFragment extends Fragment implements PropertyChangeListener, Observer, GetConnectedViewModel.GetConnectedViewModelDelegate {

    /**
     * Host activity, set on attach and cleared on detach; the delegate callbacks and the touch
     * gesture dereference it, so they assume the fragment is attached.
     */
    private OnGetConnectedFragmentListener mListener;
    /**
     * Fetched in onResume and nulled in onPause; the delayed connect in getConnected checks the
     * connection manager for null because of this.
     */
    private StateManager mStateManager;
    private ConnectionManager mConnectionManager;
    private ActivityGetConnectedBinding mBinding;
    private GetConnectedViewModel mViewModel;
    /**
     * The first getConnected call connects at once; every later call defers the connect by 2000
     * ms.
     */
    protected boolean isCreateNew = true;

    private RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType mTestType;

    /**
     * Static, so a failure flagged through setRunoffFailed is seen by the next onResume of any
     * instance of this fragment.
     */
    private static boolean isRunoffFailed = false;
    /**
     * System double-tap window in milliseconds, used as the maximum gap between two two-finger
     * lifts.
     */
    private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
    /**
     * Only DISCONNECTED is ever written here, so repeated DISCONNECTED notices report a failure to
     * the host once per instance.
     */
    private ConnectionManager.WIFI_CONNECTION_STATUS lastStatus;
    /**
     * Event time of the last two-finger lift that did not complete a double tap; starts at 0.
     */
    private long firstTwoFingerUpTimestamp;

    /**
     * The test type travels as an ordinal; onCreate maps it back with values()[type], so it must
     * be a valid index or onCreate throws ArrayIndexOutOfBoundsException.
     */
    public static GetConnectedFragment newInstance(int testType) {
        GetConnectedFragment fragment = new GetConnectedFragment();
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
            this.mTestType = RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType.values()[type];
            this.mViewModel = new GetConnectedViewModel(getActivity(), mTestType, this);
        } else {
            // On this path mTestType stays null and the view model is built without a test type.
            this.mViewModel = new GetConnectedViewModel(getActivity(), this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.activity_get_connected, container, false);

        mBinding.setViewModel(mViewModel);

        // A two-finger double tap opens the diagnostics screen
        mBinding.chooseRunoffOptimizeTextview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Example with a 300 ms timeout: a two-finger lift at 1000 ms is stored, and a
                // second at 1250 ms gives 250 <= 300, which opens diagnostics; a second lift at
                // 1400 ms would instead become the new stored time.
                if(event.getPointerCount() == 2) {
                    if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {

                        if (event.getEventTime() - firstTwoFingerUpTimestamp <= DOUBLE_TAP_TIMEOUT) {
                            mListener.onDiagnosticSelected();
                        } else {
                            firstTwoFingerUpTimestamp = event.getEventTime();
                        }
                    }
                }
                // Every touch on this text view is reported as handled, so the view keeps
                // receiving the whole gesture stream.
                return true;
            }
        });
        return mBinding.getRoot();
    }

    @Override
    public void onPause() {

        // Listeners are removed before the managers are nulled, because removeListeners
        // dereferences both managers.
        ConnectivityObservable.getInstance().deleteObserver(this);
        removeListeners();

        // With the manager null, a delayed connect still pending from getConnected does nothing.
        mConnectionManager = null;
        mStateManager = null;
        super.onPause();
    }


    @Override
    public void onResume() {
        ((MobileRunoffActivity) getActivity()).updateToolbar(getString(R.string.get_connected), MobileRunoffActivity.NAVIGATION_BACKARROW_VISIBLE, MobileRunoffActivity.MENU_VISIBLE);
        ((MobileRunoffActivity) getActivity()).toggleBottomNavVisiblity(true);

        // Managers must be fetched before addListeners, which uses both of them.
        mStateManager = StateManager.getInstance();
        mConnectionManager = mStateManager.getConnectionManager();

        // GetConnected should listen for any state changes in connectivity observable
        ConnectivityObservable.getInstance().addObserver(this);
        addListeners();
        // Requests fresh version and serial info on every resume; the answers come back as the
        // property events handled in propertyChange.
        mStateManager.getConnectionManager().getWDSVersionInfo();
        mStateManager.getConnectionManager().getHardwareSerialNumber();

        // if runoff failed open the error dialog
        if (isRunoffFailed) {
             ExitReasonCodeAlerter.handleAlertsDuringRunoff(getActivity());
        }

        Analytics.reportScreenToAnalytics("Connection Checklist");
        super.onResume();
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
     * Both onAttach overloads call this, so it can run more than once per attach; each run assigns
     * the same host. A host without the interface makes attaching throw.
     */
    private void registerCallBack(Context context) {

        if (context instanceof OnGetConnectedFragmentListener) {
            mListener = (OnGetConnectedFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnGetConnectedFragmentListener");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Listen for state and connection changes
     */
    private void addListeners() {
        mStateManager.addPropertyChangeListener(this);
        mConnectionManager.addPropertyChangeListener(this);
    }


    /**
     * Remove listeners as fragment is not visible
     */
    private void removeListeners() {
        mStateManager.removePropertyChangeListener(this);
        mConnectionManager.removePropertyChangeListener(this);
    }

    /**
     * Updates connectivity status
     *
     * @param isWebSocketConnected
     */
    private void updateConnectionStatus(boolean isWebSocketConnected) {
        if (isWebSocketConnected) {
            StateManager.WDS_VERSION_STATE wdsVersionState = mStateManager.getWDSVersionState();
            switch (wdsVersionState) {
                case VERSION_NOT_CHECKED:
                case VERSION_NOT_RECEIVED:
                    mConnectionManager.getWDSVersionInfo();
                    mConnectionManager.getHardwareSerialNumber();
                    break;
                case VERSION_IS_AS_EXPECTED:
                case VERSION_IS_NEWER:

                    // start mobile control service
                   mConnectionManager.connect();
                    mStateManager.setKeepMobileControlAlive(true);
                    break;
            }
        }
    }

    /**
     * Runs on the websockeOccupied and webSocketConnectionFailed events. Later retries wait 2 s,
     * then connect only if still unconnected with no connect pending, so repeated failure events
     * do not stack connects.
     */
    public  void getConnected() {
        if (isCreateNew) {
            mConnectionManager.connect();
        } else {
            // Handler binds to the main thread's Looper, so the delayed connect runs there. A pause
            // within the delay nulls the manager, so no connect is made; onResume connects again.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mConnectionManager != null && !mConnectionManager.isWDSConnected() && !mConnectionManager.isPendingConnect()) {
                        mConnectionManager.connect();
                    }
                }
            }, 2000);
        }
        // Cleared after any call, so only the very first call connects without delay.
        isCreateNew = false;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // The view model sees every event before the fragment-specific handling below.
        mViewModel.updateViewModel(event);

        // Property names are compared literally, so each string must match the name the emitting
        // manager fires.
        if ("updateData".equals(event.getPropertyName())) {

            // Copy the mobile control service alert status to local variable for last received alert status
            final boolean hasState = mViewModel.getMobileControlActionState() == GetConnectedViewModel.MOBILECONTROL_READY;
            ExitReasonCodeAlerter.handleAlerts(getActivity(), hasState);
        } else if ("webSocketConnected".equals(event.getPropertyName())) {
            // update our connected status once ws connected
            updateConnectionStatus(true);
        } else if ("websockeOccupied".equals(event.getPropertyName())) {

            getConnected();

        } else if ("webSocketConnectionFailed".equals(event.getPropertyName())) {

            getConnected();

        } else if ("wdsVersionInfoReceived".equals(event.getPropertyName())) {
            // update our connected status once we get the WDS info
            updateConnectionStatus(true);
        } else if ("wdsVersionInfoNotReceived".equals(event.getPropertyName())) {

            // try again if failed
            mConnectionManager.getWDSVersionInfo();

        } else if ("wdsHardwareInfoNotRecieved".equals(event.getPropertyName())) {

            // try again if failed
            mConnectionManager.getHardwareSerialNumber();

        } else if ("wdsHardwareInfoRecieved".equals(event.getPropertyName())) {

            // after we update the connection status we compare the serial number
            compareSerialNumber();
        }
    }

    /**
     * The notification data is cast to WIFI_CONNECTION_STATUS, so the observable must send that
     * type. CONNECTED re-requests info; DISCONNECTED reports a failure only when it differs from
     * lastStatus. Every call then tells the view model the wifi status changed.
     */
    @Override
    public void update(Observable observable, Object data) {
        // when wifi status changes this update will get called.
        // in this method we check if we are in holding page and update the ui.
        ConnectionManager.WIFI_CONNECTION_STATUS wifiStatus =
                (ConnectionManager.WIFI_CONNECTION_STATUS)data;
        if(wifiStatus == ConnectionManager.WIFI_CONNECTION_STATUS.CONNECTED) {
            mStateManager.getConnectionManager().getWDSVersionInfo();
            mStateManager.getConnectionManager().getHardwareSerialNumber();
        }
        else if(wifiStatus == ConnectionManager.WIFI_CONNECTION_STATUS.DISCONNECTED) {
            if( lastStatus != wifiStatus) {
                lastStatus = wifiStatus;
                // do the same stuff as we had for diconnected in ws
                mListener.onRunoffFailedUnExpectedly();
            }
        }

        // PropertyChangeEvent rejects a null source, so a throwaway Object serves as the source.
        PropertyChangeEvent event = new PropertyChangeEvent(new Object(), "wifiStatusChanged",  null, null);
        mViewModel.updateViewModel(event);
    }

    public void setRunoffFailed(boolean runoffFailed) {
        isRunoffFailed = runoffFailed;
    }

    /*
       Comparing the serial numbers with stored in the shared preferences and the current one as received from the WDS
        */
    private void compareSerialNumber() {
        SharedPreferences settings = getActivity().getSharedPreferences(
                getString(R.string.wds_hardware_preferences_name), Context.MODE_PRIVATE);
        String savedSerialNumber = settings.getString("SERIALNUMBER", null);

        if (savedSerialNumber == null) {
            // if is the first time, save the serial number
            saveSerialNumber();
        } else if (!savedSerialNumber.equals(StateManager.getInstance().getWDSInfo().getSerialNumber())) {
            // different WDS, show an alert
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
            builder.setTitle(R.string.different_planter_title)
                    .setMessage(R.string.different_planter_body)
                    .setPositiveButton(R.string.ok_string, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            GetConnectedFragment.this.saveSerialNumber();
                        }
                    })
                    .setNegativeButton(R.string.choose_network, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * commit() writes synchronously; its boolean result is not checked. Like compareSerialNumber,
     * this needs an attached activity.
     */
    private void saveSerialNumber() {
        SharedPreferences settings = getActivity().getSharedPreferences(
                getString(R.string.wds_hardware_preferences_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("SERIALNUMBER", StateManager.getInstance().getWDSInfo().getSerialNumber()).commit();
    }

    @Override
    public void onContinuePressed() {
        // Passes the ordinal back, the same int form that newInstance takes.
        mListener.onContinueSelected(mTestType.ordinal());
    }

    @Override
    public void onUpdatePressed() {
        mListener.onUpdateSelected();
    }

    @Override
    public void onPlanterInfoPressed() {
        mListener.onInfoSelected();
    }

    @Override
    public void onWifiSettingsPressed() {
        mListener.onWifiSettingsSelected();
    }

    @Override
    public void onRunoffFailedUnExpectedly() {
        mListener.onRunoffFailedUnExpectedly();
    }


    /**
     * This interface must be implemented by activities that contain this fragment to allow an
     * interaction in this fragment to be communicated to the activity and potentially other fragments
     * contained in that activity.
     */
    public interface OnGetConnectedFragmentListener extends RunoffFailable  {
        void onContinueSelected(int selectedTestType);

        void onUpdateSelected();

        void onInfoSelected();

        void onWifiSettingsSelected();

        void onDiagnosticSelected();
    }
}
