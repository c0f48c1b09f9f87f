/*
 * Screen shown after an update upload succeeds, with the title progress spinner hidden and the
 * screen kept on. While it is in the foreground it observes ConnectivityObservable, and any
 * connectivity notification opens the waiting-to-reconnect screen. The observer is added in
 * onResume and removed in onPause, so only a visible instance reacts.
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
import com.wellatec.mobilerunoff.utilities.connectivity.ConnectivityObservable;

import java.util.Observable;
import java.util.Observer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoftwareUpdateAcceptActivity extends JDActivity implements Observer {
    private static final Logger logger = LoggerFactory.getLogger(SoftwareUpdateAcceptActivity.class);

    TextView titleText;
    ProgressBar titleProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        titleText = (TextView) findViewById(R.id.action_bar_title);

        setContentView(com.wellatec.goplant.R.layout.activity_software_update_accept);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setStatusBarColor(com.wellatec.goplant.R.color.dkGreen);

        titleProgressBar = (ProgressBar) findViewById(com.wellatec.goplant.R.id.titlebar_progress);
        titleProgressBar.setVisibility(View.GONE);

        // The title view is looked up after setContentView so it comes from the inflated layout's
        // toolbar.
        titleText = (TextView) findViewById(R.id.action_bar_title);
        titleText.setText(getString(com.wellatec.goplant.R.string.software_update));
    }

    @Override
    protected void onResume() {

        logger.info("onResume()");

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Paired with deleteObserver in onPause; without that removal a paused instance would keep
        // receiving notifications.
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

        // The notification argument is not inspected, and this screen is not finished when the
        // next one starts.
        Intent i = new Intent(this, SoftwareUpdateWaitingToReconnectActivity.class);
        startActivity(i);
    }
}
