/*
 * Shows the screen where the user picks which runoff test to run and sends either choice on to
 * GetConnectedActivity. On creation it resets the test type in the shared StateManager's outgoing
 * control values to TESTTYPE_NOT_AVAILABLE and loads the initial Wi-Fi state. Each button handler
 * then records its test type in that shared state and passes the same type to the next screen as
 * an intent extra. The menu key opens the menu through the inherited menu method.
 */
package com.wellatec.mobilerunoff.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.utilities.connectivity.ConnectionUtilCompat;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChooseRunoffTypeActivity extends JDActivity {

    private static final Logger logger = LoggerFactory.getLogger(ChooseRunoffTypeActivity.class);

    protected TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_runoff_type);
        Toolbar toolbar = findViewById(com.wellatec.manual.R.id.toolbar);
        setSupportActionBar(toolbar);
        titleText = findViewById(com.wellatec.manual.R.id.action_bar_title);
        titleText.setText(getString(R.string.check_performance));
        // Resetting the test type on every creation clears any earlier choice, so the shared state
        // shows no selection until a button is pressed.
        StateManager.getInstance().getOutgoingControlValues().setTestType(RunoffApplication.ControlParameters.TestType.TESTTYPE_NOT_AVAILABLE);
        ConnectionUtilCompat.loadInitialWifiState(this);
        setStatusBarColor(R.color.dkGreen);

        // The display metrics are only written to the debug log; nothing else on this screen reads
        // them.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Log.d("ApplicationTagName", "Display width in px is " + metrics.widthPixels);
        Log.d("ApplicationTagName", "Display height in px is " + metrics.heightPixels);
        Log.d("ApplicationTagName", "Display density in px is " + metrics.density);
        Log.d("ApplicationTagName", "Display density DPI in px is " + metrics.densityDpi);

    }

    /**
     * Takes a View so it can serve as a click handler; the view itself is not used.
     */
    public void onRowRunoff(View view) {
        Intent intent = new Intent(this, GetConnectedActivity.class);
        // The extra carries the enum ordinal, so the receiving screen must turn the int back into
        // a TestType using the same enum ordering. The type is set both here and in the shared
        // StateManager, so either source reflects the choice.
        intent.putExtra(SELECTED_TEST_TYPE, RunoffApplication.ControlParameters.TestType.TESTTYPE_ROW_RUNOFF.ordinal());
        StateManager.getInstance().getOutgoingControlValues().setTestType(RunoffApplication.ControlParameters.TestType.TESTTYPE_ROW_RUNOFF);

        startActivity(intent);
    }

    /**
     * Follows the same steps as onRowRunoff, but with TESTTYPE_METER_RUNOFF.
     */
    public void onMeterQualification(View view) {
        Intent intent = new Intent(this, GetConnectedActivity.class);
        intent.putExtra(SELECTED_TEST_TYPE, RunoffApplication.ControlParameters.TestType.TESTTYPE_METER_RUNOFF.ordinal());
        StateManager.getInstance().getOutgoingControlValues().setTestType(RunoffApplication.ControlParameters.TestType.TESTTYPE_METER_RUNOFF);

        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the menu key is intercepted. It calls menu with a null view and returns true to
        // consume the event; every other key goes to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                menu(null);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }

    }

}
