/*
 * Runs the update upload. Each onResume resets the progress bar and cancel flag, clears stored
 * version state, opens the update file from the app assets and passes it to WDSUpdater with the
 * upload URI and part name. WDSUpdater reports through updateTracker: progress moves the bar,
 * success opens the accept screen, an error opens the failure screen unless a cancel was
 * requested, and an interruption finishes this screen. Pausing or going back sets cancelRequested
 * and cancels the updater. Any connectivity notification while visible also opens the accept
 * screen.
 */
package com.wellatec.mobilerunoff.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatec.goplant.R;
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

public class SoftwareUpdateProgressActivity extends JDActivity implements Observer {
    private static final Logger logger = LoggerFactory.getLogger(SoftwareUpdateProgressActivity.class);

    TextView titleText;
    ProgressBar progressBar;

    /**
     * Null until doUpdate builds one; each successful doUpdate replaces it.
     */
    WDSUpdater wdsUpdater = null;

    final ConnectionManager connectionManager = StateManager.getInstance().getConnectionManager();
    final StateManager stateManager = StateManager.getInstance();

    /**
     * Set by onPause and goBack, and reset at the start of each onResume.
     */
    boolean cancelRequested = false;

    /*
     * Responds to status events from the update process.
     */
    UpdateTracker updateTracker = new UpdateTracker() {

        @Override
        public void percentTransferred(int percent) {
            // The bar's maximum is set to 100 in onResume, so a report of 40 fills 40% of it.
            progressBar.setProgress(percent);
        }

        @Override
        public void onInterrupted() {
            SoftwareUpdateProgressActivity.this.finish();
        }

        @Override
        public void onError() {

            logger.info("onError() " + (cancelRequested ? "cancel requested" : "no cancel requested"));

            // A cancel from onPause or back also tends to end in onError; the flag keeps that from
            // opening the failure screen.
            if (!cancelRequested) {
                Intent i = new Intent(SoftwareUpdateProgressActivity.this, SoftwareUpdateFailedActivity.class);
                startActivity(i);
            }
        }

        @Override
        public void onSuccess() {

            logger.info("Upload successful");
            Intent i = new Intent(SoftwareUpdateProgressActivity.this, SoftwareUpdateAcceptActivity.class);
            startActivity(i);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_software_update_progress);

        titleText = (TextView) findViewById(com.wellatec.manual.R.id.action_bar_title);

        setSupportActionBar((Toolbar) findViewById(com.wellatec.manual.R.id.toolbar));

        setStatusBarColor(R.color.dkGreen);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        titleText = (TextView) findViewById(com.wellatec.manual.R.id.action_bar_title);
        titleText.setText(getString(R.string.software_update));
    }

    @Override
    protected void onResume() {

        super.onResume();

        logger.info("onResume()");

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Reset before doUpdate so errors from the new attempt are reported again.
        cancelRequested = false;

        ConnectivityObservable.getInstance().addObserver(this);

        progressBar.setMax(100);
        progressBar.setProgress(0);

        // The upload starts afresh every time the activity resumes, including on return from
        // another screen.
        doUpdate();
    }

    @Override
    protected void onPause() {

        logger.info("onPause()");

        cancelRequested = true;
        // wdsUpdater stays null if the asset could not be opened, hence the check.
        if (wdsUpdater != null) wdsUpdater.cancelUpdate();

        ConnectivityObservable.getInstance().deleteObserver(this);

        super.onPause();
    }

    @Override
    public void back(View v) {

        goBack();
        super.back(v);
    }

    @Override
    public void onBackPressed() {

        goBack();
        super.onBackPressed();
    }

    protected void goBack() {
        if (wdsUpdater != null) wdsUpdater.cancelUpdate();
        cancelRequested = true;
    }

    /**
     * Sets up a WDSUpdater object and starts the update process.
     */
    private void doUpdate() {

        //Clear out the version message
        stateManager.clearWDSVersionState();

        String fileName = getString(R.string.wds_update_file);
        String partName = getString(R.string.part_name);
        String uploadUri = getString(R.string.wds_upload_uri);

        try {
            // Any IOException in this block is only logged, so no new updater is created and the
            // bar stays at zero.
            InputStream is = getAssets().open(fileName);

            wdsUpdater = new WDSUpdater(uploadUri,
                    fileName, partName, is, updateTracker);

            /*
             * Does the entire update process.
             */
            wdsUpdater.doWDSUpdate();

        } catch (IOException ex) {

            logger.error(ex.getMessage());
        }
    }

    /*
     *   Receives notification of ConnectivityReceiver actions
     **/
    @Override
    public void update(Observable observable, Object arg) {

        logger.info("update()");

        // The notification argument is not inspected; any connectivity change leads to the accept
        // screen.
        Intent i = new Intent(this, SoftwareUpdateAcceptActivity.class);
        startActivity(i);
    }
}
