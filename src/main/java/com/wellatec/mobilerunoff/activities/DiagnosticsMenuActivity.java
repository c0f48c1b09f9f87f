/*
 * Diagnostics screen that shows the app version, the received and required WDS versions, memory
 * use, uptime, Wi-Fi and WDS connection details, and runoff state, refreshed once per second.
 * onResume starts a Timer. Each tick posts the four view refreshes to the UI thread and then,
 * still on the timer thread, calls doConnect, which starts a WDS connection when Wi-Fi is
 * connected and WDS is not. onPause cancels the timer, so refreshes and connection attempts run
 * only while the screen is in the foreground. Values come from the StateManager and WDSDataAdapter
 * singletons and the ConnectionManager held by StateManager. Any key press goes back.
 */
package com.wellatec.mobilerunoff.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Debug;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.wellatec.goplant.R;
import com.wellatec.manual.utils.Analytics;
import com.wellatec.mobilerunoff.MobileRunoffApplication;
import com.wellatec.mobilerunoff.managers.ConnectionManager;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.managers.state.displayadapters.WDSDataAdapter;
import com.wellatec.mobilerunoff.utilities.connectivity.SSID;
import com.wellatec.wds.WDSVersion;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiagnosticsMenuActivity extends JDActivity {

    private static final Logger logger = LoggerFactory.getLogger(DiagnosticsMenuActivity.class);
    /**
     * Refresh period in milliseconds, used as the timer's fixed rate; the first run has no delay.
     */
    private static int MENU_REFRESH_RATE = 1000;

    /**
     * These view fields are looked up again with findViewById on every refresh, not once in
     * onCreate.
     */
    protected TextView titleText;
    protected TextView ssidText;
    protected TextView appVersionText;
    protected TextView memoryText;
    protected TextView uptimeText;
    protected TextView addressText;
    protected TextView wdsVersionReceivedText;
    protected TextView connectsText;
    protected TextView disconnectsText;
    protected TextView wifiConnectionStatusText;
    protected TextView wdsConnectionStateText;
    protected TextView authorizationStateText;
    protected TextView stateExitReasonCodeText;
    protected TextView mobileRunoffModeText;
    protected TextView modeExitReasonCodeText;
    protected TextView rowCountText;
    protected TextView splitRowText;
    protected TextView testTypeText;
    protected TextView averageCPUText;
    protected TextView currentCPUText;
    protected TextView wdsVersionRequiredText;

    /**
     * A cancelled Timer cannot be rescheduled, so onResume creates a new one each time and onPause
     * cancels it.
     */
    protected Timer timer = null;
    protected final WDSDataAdapter wdsDataAdapter = WDSDataAdapter.getInstance();
    /**
     * Read in onCreate because getString needs the activity context. It is shown in place of a
     * zero count.
     */
    protected String NO_DATA;

    @Override
    protected void onPause() {
        logger.error("onPause");
        timer.cancel();
        // cancel stops future runs; purge removes the cancelled tasks from the timer's queue.
        timer.purge();
        super.onPause();
    }

    @Override
    protected void onStart() {
        logger.error("onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        Analytics.reportScreenToAnalytics("Runoff Diagnostics");
        logger.error("onResume");
        timer = new Timer();
        // With fixed-rate scheduling, if a run is delayed, the runs that follow come in quick
        // succession to catch up.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Views may only be changed on the UI thread, so the refresh methods are posted
                // there. doConnect runs on the timer thread and does not wait for them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setVersions();
                        setRuntime();
                        setWDSConnection();
                        setWDSData();
                    }
                });
                doConnect();
            }
        }, 0, MENU_REFRESH_RATE);
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.error("onCreate");
        setContentView(R.layout.activity_diagnostics_menu);
        Toolbar toolbar = findViewById(com.wellatec.manual.R.id.toolbar);
        setSupportActionBar(toolbar);
        titleText = findViewById(com.wellatec.manual.R.id.action_bar_title);
        titleText.setText(getString(R.string.diagnostics_menu));
        NO_DATA = getString(R.string.no_data);
        setStatusBarColor(R.color.dkGreen);
    }

    private void setVersions() {

        appVersionText = findViewById(R.id.app_version);
        wdsVersionReceivedText = findViewById(R.id.wds_version_received);
        wdsVersionRequiredText = findViewById(R.id.wds_version_required);

        // Get app version
        String appVersion = "N/A";
        try {
            // If the package lookup fails, the label reads "vN/A".
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            logger.error(e.getMessage());
        }
        appVersionText.setText("v" + appVersion);

        // Get WDS version
        StateManager stateManager = StateManager.getInstance();

        // Both hasWDSInfo and hasVersion must be true before the version is read; otherwise "N/A"
        // is shown.
        String wdsVersionReceived = (stateManager.hasWDSInfo() && stateManager.getWDSInfo().hasVersion() ? stateManager.getWDSInfo().getVersion().toString() : "N/A");
        wdsVersionReceivedText.setText(wdsVersionReceived);

        String wdsVersionRequired = getString(R.string.not_available);
        WDSVersion requiredVersion = stateManager.getRequiredWDSVersion();
        if (requiredVersion != null) {
            wdsVersionRequired = requiredVersion.toString();
        }
        wdsVersionRequiredText.setText(wdsVersionRequired);
    }

    private void setRuntime() {

        currentCPUText = findViewById(R.id.current_cpu);
        averageCPUText = findViewById(R.id.average_cpu);
        memoryText = findViewById(R.id.memory);
        uptimeText = findViewById(R.id.uptime);

        // Set memory used
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        // getTotalPss reports kilobytes, and US grouping formats 123456 as "123,456 KB".
        String memory = NumberFormat.getIntegerInstance(Locale.US).format(memoryInfo.getTotalPss()) + " KB";
        memoryText.setText(memory);

        // Set uptime
        long appStartTime = MobileRunoffApplication.getAppStartTime();
        // Uptime in milliseconds, measured from the start time recorded by the application class.
        long uptime = Calendar.getInstance().getTimeInMillis() - appStartTime;

        final long hours = TimeUnit.MILLISECONDS.toHours(uptime);
        // Each unit subtracts the larger units already counted. For 3,725,000 ms: hours = 1;
        // minutes come from 125,000 ms, giving 2; seconds = 3725 − 62 × 60 = 5, which displays as
        // "01:02:05". Hours have no upper limit, so 100 or more hours shows three digits.
        final long minutes = TimeUnit.MILLISECONDS.toMinutes(uptime - TimeUnit.HOURS.toMillis(TimeUnit.MILLISECONDS.toHours(uptime)));
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(uptime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(uptime));

        String uptimeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        uptimeText.setText(uptimeString);
    }

    private void setWDSConnection() {

        ssidText = findViewById(R.id.ssid);
        addressText = findViewById(R.id.address);
        wifiConnectionStatusText = findViewById(R.id.wifi_connection_status);
        wdsConnectionStateText = findViewById(R.id.wds_connection_state);
        connectsText = findViewById(R.id.connects);
        disconnectsText = findViewById(R.id.disconnects);

        ConnectionManager connectionManager = StateManager.getInstance().getConnectionManager();

        // Set SSID
        String ssid = SSID.getCurrentSSID(this);

        // A null SSID shows the not_available string.
        if (ssid != null) {
            ssidText.setText(ssid);
        } else {
            ssidText.setText(R.string.not_available);
        }

        // Set WDS websocket address
        final String address = getString(R.string.wds_websocket_uri);
        addressText.setText(address);

        // Set wifi connection status
        wifiConnectionStatusText.setText(wdsDataAdapter.getWifiConnectionStatusString());

        // Set WDS connection status
        wdsConnectionStateText.setText(wdsDataAdapter.getWDSConnectionStateString());

        // Set connects
        int connects = connectionManager.getConnectCount();

        // A zero count shows NO_DATA instead of "0"; the same applies to disconnects below.
        String connectString = (connects > 0 ? String.valueOf(connects) : NO_DATA);
        connectsText.setText(connectString);

        // Set disconnects
        int disconnects = connectionManager.getDisconnectCount();

        String disconnectString = (disconnects > 0 ? String.valueOf(disconnects) : NO_DATA);
        disconnectsText.setText(disconnectString);
    }

    private void setWDSData() {

        authorizationStateText = findViewById(R.id.authorization_state);
        stateExitReasonCodeText = findViewById(R.id.state_exit_reason_code);
        mobileRunoffModeText = findViewById(R.id.mobile_runoff_mode);
        modeExitReasonCodeText = findViewById(R.id.mode_exit_reason_code);
        rowCountText = findViewById(R.id.row_count);
        splitRowText = findViewById(R.id.split_row);
        testTypeText = findViewById(R.id.test_type);

        StateManager stateManager = StateManager.getInstance();

        // When WDS is not connected, every field gets a fixed string, so values from an earlier
        // connection do not stay on screen.
        if (stateManager.getConnectionManager().isWDSConnected()) {


            String authorizationState = wdsDataAdapter.getAurhorizationStateString();
            authorizationStateText.setText(authorizationState);

            String stateExitReasonCode = wdsDataAdapter.getStateExitReasonCodeString();
            stateExitReasonCodeText.setText(stateExitReasonCode);

            String mobileRunoffMode = wdsDataAdapter.getMobileRunoffModeString();
            mobileRunoffModeText.setText(mobileRunoffMode);

            String modeExitReasonCode = wdsDataAdapter.getModeExitReasonCodeString();
            modeExitReasonCodeText.setText(modeExitReasonCode);

            String rowCount = NO_DATA;

            int rows = stateManager.getRowCount();
            // For example, 12 rows gives "12 " followed by the rows string; zero or fewer rows
            // keeps NO_DATA.
            if (rows > 0) {
                rowCount = rows + " " + getString(R.string.rows);
            }

            rowCountText.setText(rowCount);

            String splitRow = wdsDataAdapter.getSplitRowString();
            splitRowText.setText(splitRow);

            String testType = wdsDataAdapter.getTestTypeString();
            testTypeText.setText(testType);


        } else {

            String naText = getString(R.string.not_available);

            // Authorization shows not_allowed and the mode shows unknown; the other fields show
            // not_available.
            authorizationStateText.setText(getString(R.string.not_allowed));
            stateExitReasonCodeText.setText(naText);
            mobileRunoffModeText.setText(R.string.unknown);
            modeExitReasonCodeText.setText(naText);
            rowCountText.setText(naText);
            splitRowText.setText(naText);
            testTypeText.setText(naText);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        onBackPressed();
        return true;
    }

    private void doConnect() {
        StateManager stateManager = StateManager.getInstance();
        ConnectionManager connectionManager = stateManager.getConnectionManager();
        // Runs on every timer tick, so while the screen is visible a dropped WDS connection is
        // retried each second as long as Wi-Fi reports CONNECTED. Each attempt also sets the
        // keep-alive flag in StateManager.
        if (connectionManager.getWifiConnectionStatus() == ConnectionManager.WIFI_CONNECTION_STATUS.CONNECTED && !connectionManager.isWDSConnected()) {
            connectionManager.connect();
            stateManager.setKeepMobileControlAlive(true);
        }
    }

    /**
     * Opens the diagnostic log screen, where the log can be shared or a note added.
     */
    public void doDiagnosticLog(View view) {
        logger.warn("doDiagnosticLog");
        Intent intent = new Intent(this, DiagnosticLogActivity.class);
        startActivity(intent);
    }

}
