/*
 * Drives the connect flow to a planter's WDS over WiFi, and forwards every WiFi change from
 * ConnectivityObservable and every property-change event from StateManager and ConnectionManager
 * to the bound GetConnectedViewModel. Each event moves the flow forward one step. A WiFi or
 * websocket connect requests the WDS version and serial number. The version reply is judged
 * through StateManager's version state, and only an expected or newer version leads to connect()
 * from updateConnectionStatus. After that, each updateData event resyncs the ready, authorization
 * and alert state. Listeners are attached in onResume and detached in onPause. The serial number
 * the WDS reports is checked against the one stored in shared preferences, to warn when a
 * different planter is reached.
 */
package com.wellatec.mobilerunoff.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.VisibleForTesting;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import com.wellatec.goplant.R;
import com.wellatec.goplant.databinding.ActivityGetConnectedBinding;
import com.wellatec.mobilerunoff.managers.ConnectionManager;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.utilities.connectivity.ConnectivityObservable;
import com.wellatec.mobilerunoff.utilities.connectivity.ConnectivityReceiver;
import com.wellatec.mobilerunoff.utilities.erc.ExitReasonCodeAlerter;
import com.wellatec.mobilerunoff.viewmodels.GetConnectedViewModel;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication;
import com.wellatec.wds.WDSInfo;
import com.wellatec.wds.WDSVersion;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Observable;
import java.util.Observer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles the connection state with the WDS.
 */
public class GetConnectedActivity extends JDActivity implements PropertyChangeListener, Observer,
        GetConnectedViewModel.GetConnectedViewModelDelegate {

    private static final Logger logger = LoggerFactory.getLogger(GetConnectedActivity.class);
    /**
     * Static, so setRunoffFailed can set it before this screen exists. onResume shows runoff
     * alerts on every resume while it is true, since nothing here clears it.
     */
    private static boolean isRunoffFailed = false;

    /**
     * Both managers are fetched once in the constructor from the StateManager singleton.
     */
    final StateManager stateManager;
    final ConnectionManager connectionManager;
    /**
     * getConnected reads this to choose an immediate connect or a delayed reconnect, then clears
     * it, so only the first call connects at once.
     */
    protected boolean isCreateNew = true;               // true until the first connect
    /**
     * Lets syncDisplayWithSystemState call syncControlValues only on a change from unauthorized to
     * authorized. updateConnectionStatus resets it, so the next authorized sync copies the values
     * again.
     */
    protected boolean isAuthorized = false;             // mobile authorized for control
    protected boolean isPlanterReady = false;           // planter is ready for testing
    /**
     * Passed as is to ExitReasonCodeAlerter.handleAlerts on every updateData event.
     */
    protected boolean hasBeenAuthorized = false;        // for alerts

    private ActivityGetConnectedBinding binding;
    private GetConnectedViewModel viewModel;

    private final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();

    public static void setRunoffFailed(boolean runoffFailed) {
        isRunoffFailed = runoffFailed;
    }

    public GetConnectedActivity() {
        stateManager = StateManager.getInstance();
        connectionManager = stateManager.getConnectionManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_get_connected);

        Bundle bundle = getIntent().getExtras();
        RunoffApplication.ControlParameters.TestType selectedTestType;
        // getInt returns 0 for a missing key, so a bundle without the key selects the first
        // TestType constant. The int is used as an ordinal: for example, 1 picks values()[1], and
        // a value outside the array throws ArrayIndexOutOfBoundsException.
        if (bundle != null) {
            int value = bundle.getInt(SELECTED_TEST_TYPE);
            selectedTestType = RunoffApplication.ControlParameters.TestType.values()[value];
            viewModel = new GetConnectedViewModel(this, selectedTestType, this);
        } else {
            viewModel = new GetConnectedViewModel(this, this);
        }
        binding.setViewModel(viewModel);

        setStatusBarColor(R.color.dkGreen);

    }
    /**
     * Only rebinds the layout; the viewModel field keeps the instance from onCreate, and that
     * instance still receives update and propertyChange events.
     */
    @VisibleForTesting
    public void setViewModel(GetConnectedViewModel viewModel) {
        binding.setViewModel(viewModel);
    }
    @Override
    protected void onPause() {

        logger.info("onPause()");

        // Detaches exactly what onResume attaches, so no WiFi or manager events reach this
        // activity while it is paused.
        ConnectivityObservable.getInstance().deleteObserver(this);
        removeListeners();

        super.onPause();
    }

    @Override
    protected void onResume() {
        logger.info("onResume()");

        // Observers and listeners are registered before the version and serial requests below, so
        // the replies to these requests arrive as events this activity receives.
        ConnectivityObservable.getInstance().addObserver(this);
        addListeners();

        stateManager.getConnectionManager().getWDSVersionInfo();
        stateManager.getConnectionManager().getHardwareSerialNumber();

        if (isRunoffFailed) {
            logger.warn("isRunoffFailed");
            ExitReasonCodeAlerter.handleAlertsDuringRunoff(this);
        }

        super.onResume();
    }

    @Override
    public void update(Observable o, Object arg) {

        // Please leave this code here. This generates an event to begin the
        // connection process (get connected). Do NOT delete this.
        if ((ConnectionManager.WIFI_CONNECTION_STATUS) arg == ConnectionManager.WIFI_CONNECTION_STATUS.CONNECTED) {
            stateManager.getConnectionManager().getWDSVersionInfo();
            stateManager.getConnectionManager().getHardwareSerialNumber();
        }
        PropertyChangeEvent event = new PropertyChangeEvent(new Object(), "wifiStatusChanged", null, null);
        viewModel.updateViewModel(event);
    }

    /**
     * Determines if WDS update is required and either displays "WDS Update Required"
     * or connects to WDS
     *
     * @param connected indicates whether a WIFI connection is established
     */
    private void updateConnectionStatus(boolean connected) {

        logger.info("updateConnectionStatus() -- WIFI connectivity change: " +
                (connected ? "CONNECTED" : "NOT CONNECTED"));
        // Reset on every call, connected or not, so a fresh connection re-runs syncControlValues
        // once it is authorized again.
        isAuthorized = false;
        wifiConnected(false);

        if (connected) {

            StateManager.WDS_VERSION_STATE wdsVersionState = stateManager.getWDSVersionState();

            // With an unknown version, the requests below produce a wdsVersionInfoReceived event,
            // whose handler calls this method again, and by then the state falls into one of the
            // later cases.
            switch (wdsVersionState) {

                case VERSION_NOT_CHECKED:
                case VERSION_NOT_RECEIVED:
                    // The following method call will trigger an event with the version
                    // information. When the PropertyChange event is received in this class
                    // this method will be called again and the next case statement will
                    // be executed.
                    logger.info("WDS version unknown");
                    connectionManager.getWDSVersionInfo();
                    connectionManager.getHardwareSerialNumber();
                    break;

                case VERSION_IS_OUT_OF_DATE:
                case VERSION_IS_INCOMPATIBLE:
                    logger.info("WDS update required");
                    wdsRequiresUpdate();
                    break;

                case VERSION_IS_AS_EXPECTED:
                case VERSION_IS_NEWER:
                    logger.info("WDS update NOT required");
                    // Connecting, keeping mobile control alive and syncing the display happen
                    // together only when the version is expected or newer.
                    connectionManager.connect();
                    stateManager.setKeepMobileControlAlive(true);
                    syncDisplayWithSystemState();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The platform must match exactly, then sprint and build are compared in that order. For
     * example, with required 12.5: a WDS at 12.4 or 11.9 needs an update, while 12.5 or 13.0 goes
     * on to getConnected. A missing version detaches the listeners without connecting.
     */
    public void validateWDSFirmware(WDSInfo wdsInfo) {
        logger.info("validateWDSFirmware(WDSInfo wdsInfo)");

        if (wdsInfo.hasVersion()) {
            WDSVersion requiredWDSVersion = stateManager.getRequiredWDSVersion();
            WDSVersion wdsVersion = wdsInfo.getVersion();

            if (wdsVersion.getPlatform() != requiredWDSVersion.getPlatform()) {
                logger.error("WDS is not a planter");
                wifiConnected(false);
                removeListeners();
            } else if (wdsVersion.getSprint() < requiredWDSVersion.getSprint() ||
                    ((wdsVersion.getSprint() == requiredWDSVersion.getSprint()) &&
                            (wdsVersion.getBuild() < requiredWDSVersion.getBuild()))) {
                logger.error("WDS needs to be updated version: " + wdsVersion + "   required version: " + requiredWDSVersion);
                removeListeners();
                wdsRequiresUpdate();
            } else {
                logger.error("WDS version is compatible");
                getConnected();
            }
        } else {
            logger.error("WDS has no version information");
            removeListeners();
            wifiConnected(false);
        }
    }

    /**
     * Connects to the WDS. On a reconnect, the connect request is made after a 2 second pause
     * if the WDS is neither connected nor has a pending connect.
     */
    public void getConnected() {

        // The first call connects at once. Later calls, from websocket failure or occupied events,
        // wait 2000 ms on the main looper and then connect only if the WDS is neither connected
        // nor has a connect pending, so retries queued close together do not issue duplicate
        // connects.
        if (isCreateNew) {

            logger.info("getConnected() -- connect");
            connectionManager.connect();

        } else {

            logger.info("getConnected() -- reconnect");

            // The delayed task is posted to the main thread's Looper, which is always running.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    if (!connectionManager.isWDSConnected() && !connectionManager.isPendingConnect()) {
                        connectionManager.connect();
                    }
                }
            }, 2000);
        }
        // Cleared after the branch so that the very first call still takes the immediate-connect
        // path.
        isCreateNew = false;
    }

    /**
     * Updates the UI for the WIFI connection state on the UI thread.
     *
     * @param connected are we connected to the WDS device?
     */
    public void wifiConnected(final boolean connected) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private void wdsRequiresUpdate() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    protected void finishAppGoingToBackground() {
        logger.info("finishAppGoingToBackground()");
    }

    /**
     * Clears the exit reason codes (ERC) from the view and disables the mobile controls
     */
    public void clearExitReasonCodes() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

        // clear exit reason codes - planter not read
        mobileControl(false);
    }

    /**
     * Shows the exit reason code (ERC) that keeps the planter from being ready, if any,
     * and records whether the planter is ready.
     *
     * @param isReady - is the planter in ready state
     */
    public void readyState(boolean isReady) {
        // isReady is only logged; readiness comes from the exit reason codes held by StateManager.
        logger.trace("readyState-"+(isReady ? "true":"false"));

        boolean displayErc = false;
        RunoffApplication.StateStatusClass.StateExitReasonCode stateExitReasonCode = stateManager.getStateExitReasonCode();
        RunoffApplication.ModeStatusClass.ModeExitReasonCode modeExitReasonCode = stateManager.getModeExitReasonCode();

        logger.trace("ready state: SERC:" + stateExitReasonCode);
        logger.trace("ready state: MERC:" + modeExitReasonCode);


        // A state code outranks every mode code: SERC_RUNOFF_NOT_SUPPORTED is shown and the mode
        // codes are not checked. Otherwise the first matching mode code is shown; the three RUC
        // codes share one message.
        switch (stateExitReasonCode) {
            case SERC_RUNOFF_NOT_SUPPORTED:
                showReadyStateExitReasonCode(getResources().getString(R.string.serc_planter_not_compatibile_with_mobile_runoff));
                displayErc = true;
                break;

            default:
                break;
        }

        if (!displayErc) {

            switch (modeExitReasonCode) {

                case MERC_EPG_NOT_ON:
                    showReadyStateExitReasonCode(getResources().getString(R.string.merc_epg_needs_to_be_turned_on));
                    displayErc = true;
                    break;

                case MERC_PLANTER_MOVING:
                    showReadyStateExitReasonCode(getResources().getString(R.string.merc_planter_needs_to_stop_moving));
                    displayErc = true;
                    break;

                case MERC_PLANTER_IS_DOWN:
                    showReadyStateExitReasonCode(getResources().getString(R.string.merc_planter_needs_to_be_raised));
                    displayErc = true;
                    break;

                case MERC_RUC_DRIVE_DISABLED:
                case MERC_RUC_DRIVE_OFFLINE:
                case MERC_RUC_STOP_FAULT:
                    showReadyStateExitReasonCode(getResources().getString(R.string.merc_resolve_issue_with_row_unit));
                    displayErc = true;
                    break;

                default:
                    break;
            }

        }

        if (!displayErc) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                }
            });
        }
        // Ready means no code was shown. For example, a default state code with
        // MERC_PLANTER_MOVING shows the stop-moving text and sets isPlanterReady to false.
        this.isPlanterReady = !displayErc;
    }

    private void showReadyStateExitReasonCode(final String ercText) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

            }
        });
    }

    public void mobileControl(final boolean enableButton) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void back(View view) {

        onBackPressed();
    }

    public void onSendUpdate(View view) {

        logger.info("onSendUpdate");

        Intent intent = new Intent(this, SoftwareUpdateProgressActivity.class);
        startActivity(intent);
    }

    /**
     * Listeners are removed before leaving, so the next screen does not trigger syncs here.
     * Without extras the test type defaults to row runoff. FLAG_ACTIVITY_CLEAR_TOP reuses an
     * existing instance of the target activity in the back stack.
     */
    public void onContinue(View view) {
        removeListeners();


        Bundle bundle = getIntent().getExtras();
        RunoffApplication.ControlParameters.TestType selectedTestType = RunoffApplication.ControlParameters.TestType.TESTTYPE_ROW_RUNOFF;
        if (bundle != null) {
            int value = bundle.getInt(SELECTED_TEST_TYPE);
            selectedTestType = RunoffApplication.ControlParameters.TestType.values()[value];
        }
        Intent intent = null;
        switch (selectedTestType) {
            case TESTTYPE_ROW_RUNOFF:
                intent = new Intent(this, RowRunoffActivity.class);
                break;

            case TESTTYPE_METER_RUNOFF:
                intent = new Intent(this, MeterQualificationActivity.class);
                break;

            default:
                break;

        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * All four conditions must hold before any ready or authorization state is shown: the
     * websocket is connected, no disconnect is pending, and both versions are known. Anything else
     * is treated as not connected.
     */
    public void syncDisplayWithSystemState() {

        logger.trace("syncDisplayWithSystemState()");

        WDSInfo wdsInfo = stateManager.getWDSInfo();
        WDSVersion wdsVersion = null;
        if (wdsInfo != null) {
            wdsVersion = wdsInfo.getVersion();
        }
        WDSVersion requiredWDSVersion = stateManager.getRequiredWDSVersion();

        if (connectionManager.isWDSConnected() && !connectionManager.isPendingDisconnect()
                && wdsVersion != null && requiredWDSVersion != null) {

            logger.trace("syncDisplayWithSystemState(): Websocket CONNECTED");

            // compare >= 0 accepts a version equal to or newer than the required one, matching the
            // expected and newer cases in updateConnectionStatus.
            if (WDSVersion.compare(wdsVersion, requiredWDSVersion) >= 0) {

                logger.trace("syncDisplayWithSystemState(): WDS is up to date");
                wifiConnected(true);

                if (stateManager.getMode() == RunoffApplication.ModeStatusClass.Mode.MODE_READY_TO_START) {

                    readyState(true);
                    logger.trace("syncDisplayWithSystemState(): Ready State TRUE");

                    if (stateManager.getAuthorizationState() == RunoffApplication.StateStatusClass.AuthorizationState.AUTHORIZATION_MOBILE_AUTHORIZED) {
                        logger.trace("syncDisplayWithSystemState(): Mobile Control Enabled TRUE");
                        // Control values are copied from the WDS only on the first authorized sync
                        // after a reset, not on every updateData event.
                        if (isAuthorized == false) {
                            logger.info("****** sync with incoming ****");

                            stateManager.syncControlValues();
                        }
                        mobileControl(true);
                        isAuthorized = true;
                    } else {
                        logger.error("syncDisplayWithSystemState(): Mobile Control Enabled FALSE");
                        mobileControl(false);
                        isAuthorized = false;
                    }
                } else {

                    // isAuthorized is left as it was when the mode is not ready-to-start, so a
                    // return to ready while still authorized skips syncControlValues.
                    readyState(false);
                    logger.error("syncDisplayWithSystemState(): Ready State FALSE");
                    logger.error("syncDisplayWithSystemState(): Mobile Control Enabled FALSE");
                }
            } else {

                logger.error("syncDisplayWithSystemState(): WDS requires update");
                wdsRequiresUpdate();
            }
        } else {

            logger.error("syncDisplayWithSystemState: WIFI NOT-CONNECTED");
            wifiConnected(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed by returning true; other keys go to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                menu(null);
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    private void addListeners() {
        logger.info("addListeners()");

        stateManager.addPropertyChangeListener(this);
        connectionManager.addPropertyChangeListener(this);
    }

    private void removeListeners() {
        logger.info("removeListeners()");

        stateManager.removePropertyChangeListener(this);
        connectionManager.removePropertyChangeListener(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        // The view model gets every event first, whatever its name; the branches below then act on
        // it by name.
        viewModel.updateViewModel(evt);

        // Alerts are handled before the display sync on each updateData event.
        if ("updateData".equals(evt.getPropertyName())) {
            ExitReasonCodeAlerter.handleAlerts(this, hasBeenAuthorized);
            syncDisplayWithSystemState();

        } else if ("webSocketConnected".equals(evt.getPropertyName())) {

            logger.trace("propertyChange(): wifi connected");

            // Wifi has successfully connected.
            updateConnectionStatus(true);
        } else if ("websockeOccupied".equals(evt.getPropertyName())) {

            // An occupied or failed websocket retries through getConnected, which delays every
            // call after the first.
            getConnected();
        } else if ("webSocketConnectionFailed".equals(evt.getPropertyName())) {
            logger.trace("propertyChange(): websocket dis-connected");
            wifiConnected(false);
            getConnected();
        } else if ("wdsVersionInfoReceived".equals(evt.getPropertyName())) {
            logger.info("WDS_VERSION_INFO_RECEIVED");

            /*
                If version received is acceptable,  simply connect to WDS
                The version check happens within update connection status
                if version is not right,  show the updated control.
             */
            updateConnectionStatus(true);
        } else if ("wdsVersionInfoNotReceived".equals(evt.getPropertyName())) {
            logger.warn("WDS_VERSION_INFO_NOT_RECEIVED - retry");

            // Version getting failed,  try it again
            connectionManager.getWDSVersionInfo();

        } else if ("wdsHardwareInfoNotRecieved".equals(evt.getPropertyName())) {
            connectionManager.getHardwareSerialNumber();
        } else if ("wdsHardwareInfoRecieved".equals(evt.getPropertyName())) {
            compareSerialNumber();
        }
    }

    /**
     * On the first connect nothing is stored yet, so the current serial is saved. A different
     * serial shows a dialog: OK stores the new serial, and the other button opens the WiFi
     * settings and leaves the stored one unchanged. A matching serial does nothing.
     */
    private void compareSerialNumber() {
        // compare the planter to the one I saved
        SharedPreferences preferences = getSharedPreferences(getString(R.string.wds_hardware_preferences_name), Context.MODE_PRIVATE);
        String oldSn = preferences.getString("SERIALNUMBER", null);
        if (oldSn == null) {

            // Then this is the first connect
            saveSerialNumber();

        } else if (!oldSn.equals(StateManager.getInstance().getWDSInfo().getSerialNumber())) {

            // Then different planter from their previous connection attempt

            AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            builder.setTitle(R.string.different_planter_title)
                    .setMessage(R.string.different_planter_body)
                    .setPositiveButton(R.string.ok_string, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            saveSerialNumber();


                        }
                    })
                    .setNegativeButton(R.string.choose_network, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

    }

    @Override
    public void onContinuePressed() {
        onContinue(null);
    }

    @Override
    public void onUpdatePressed() {
        onSendUpdate(null);
    }

    @Override
    public void onPlanterInfoPressed() {
        startActivity(new Intent(this, VacuumHelpActivity.class));
    }

    @Override
    public void onWifiSettingsPressed() {
        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
    }

    @Override
    public void onRunoffFailedUnExpectedly() {
        ExitReasonCodeAlerter.handleAlertsDuringRunoff(this);
    }

    private void saveSerialNumber() {
        // store it in shared preferences
        SharedPreferences settings = getSharedPreferences(getString(R.string.wds_hardware_preferences_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("SERIALNUMBER", StateManager.getInstance().getWDSInfo().getSerialNumber());
        editor.commit();

    }
}
