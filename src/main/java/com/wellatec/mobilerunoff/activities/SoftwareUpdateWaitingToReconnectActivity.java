/*
 * Waits for wifi to come back after the update. While the screen is visible it observes
 * ConnectivityObservable, and when a notification carries the CONNECTED status it starts
 * GetConnectedActivity. Any other status leaves the screen as it is. The observer is added in
 * onResume and removed in onPause.
 */
package com.wellatec.mobilerunoff.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatec.manual.R;
import com.wellatec.mobilerunoff.managers.ConnectionManager;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.utilities.connectivity.ConnectivityObservable;
import com.wellatec.mobilerunoff.utilities.connectivity.ConnectivityReceiver;

import java.util.Observable;
import java.util.Observer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This activity finalizes the software update process.
 * It waits for the wifi connection to return after the WDS update.
 */
public class SoftwareUpdateWaitingToReconnectActivity extends JDActivity implements Observer {
    private static final Logger logger = LoggerFactory.getLogger(SoftwareUpdateWaitingToReconnectActivity.class);

    TextView titleText;
    ProgressBar titleProgressBar;

    final StateManager stateManager = StateManager.getInstance();
    final ConnectionManager connectionManager = stateManager.getConnectionManager();

    private ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        titleText = (TextView) findViewById(R.id.action_bar_title);

        setContentView(com.wellatec.goplant.R.layout.activity_software_update_waiting_to_connect);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setStatusBarColor(com.wellatec.goplant.R.color.dkGreen);

        titleProgressBar = (ProgressBar) findViewById(com.wellatec.goplant.R.id.titlebar_progress);
        // The title progress spinner is hidden; the layout itself shows the waiting state.
        titleProgressBar.setVisibility(View.GONE);

        titleText = (TextView) findViewById(R.id.action_bar_title);
        titleText.setText(getString(com.wellatec.goplant.R.string.software_update));

        logger.info("try to connect after WDS update");
    }

    @Override
    protected void onResume() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Paired with deleteObserver in onPause so only the visible instance reacts to
        // connectivity changes.
        ConnectivityObservable.getInstance().addObserver(this);

        super.onResume();
    }

    @Override
    protected void onPause() {

        logger.info("onPause()");

        ConnectivityObservable.getInstance().deleteObserver(this);

        super.onPause();
    }

    @Override
    public void update(Observable observable, Object arg) {

        logger.info("update()");

        // The argument is cast to WIFI_CONNECTION_STATUS. Another argument type throws
        // ClassCastException, and a null argument throws NullPointerException on equals.
        if (((ConnectionManager.WIFI_CONNECTION_STATUS) arg).equals(ConnectionManager.WIFI_CONNECTION_STATUS.CONNECTED)) {
            Intent i = new Intent(this, GetConnectedActivity.class);
            // The activity is not finished here, so it stays in the back stack behind the
            // connection screen.
            startActivity(i);
        }
    }
}
