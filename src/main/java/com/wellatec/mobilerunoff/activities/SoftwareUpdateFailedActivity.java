/*
 * Failure screen of the update flow. Both the toolbar back action and the system back key start
 * GetConnectedActivity first and then run the default back handling.
 */
package com.wellatec.mobilerunoff.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatec.manual.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoftwareUpdateFailedActivity extends JDActivity {
    private static final Logger logger = LoggerFactory.getLogger(SoftwareUpdateFailedActivity.class);

    TextView titleText;
    ProgressBar titleProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        titleText = (TextView) findViewById(R.id.action_bar_title);

        setContentView(com.wellatec.goplant.R.layout.activity_software_update_failed);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setStatusBarColor(com.wellatec.goplant.R.color.dkGreen);

        titleProgressBar = (ProgressBar) findViewById(com.wellatec.goplant.R.id.titlebar_progress);
        // The title progress spinner is hidden because nothing is in progress on this screen.
        titleProgressBar.setVisibility(View.GONE);

        titleText = (TextView) findViewById(R.id.action_bar_title);
        titleText.setText(getString(com.wellatec.goplant.R.string.software_update));
    }

    @Override
    public void back(View v) {

        //return to the connection screen
        Intent i = new Intent(this, GetConnectedActivity.class);
        startActivity(i);
        // The connection screen is started before the base class's back handling runs.
        super.back(v);
    }

    @Override
    public void onBackPressed() {

        //return to the connection screen
        Intent i = new Intent(this, GetConnectedActivity.class);
        startActivity(i);
        // The system back key takes the same route as the toolbar back action.
        super.onBackPressed();
    }
}
