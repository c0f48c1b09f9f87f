/*
 * Runs a runoff test screen: it binds a MainRunoffViewModel to the layout and passes state changes
 * into it, closing itself when the machine or connection can no longer run the test. onStart
 * connects if needed and sets the outgoing operation state to stop. onResume registers for
 * StateManager and connection-manager property changes, and onPause removes them and stops again.
 * propertyChange either forwards an event to the view model or finishes after calling
 * GetConnectedActivity.setRunoffFailed(true); update turns Observable connectivity notifications
 * into synthetic events. The view model's delegate callbacks switch keep-screen-on and launch
 * vacuum setup or sharing.
 */
package com.wellatec.mobilerunoff.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import com.wellatec.goplant.R;
import com.wellatec.goplant.databinding.ActivityMainRunoffBinding;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel;
import com.wellatec.planter.RunoffApplicationOuterClass;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.Mode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import static com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ControlParameters.OperationState.OPERATE_STOP;

public class MainRunoffActivity extends JDActivity implements PropertyChangeListener, Observer,
        MainRunoffViewModel.MainRunoffViewModelDelegate {
    private ActivityMainRunoffBinding binding;
    private MainRunoffViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_runoff);
        TestType selectedTestType = null;
        if (getIntent().getExtras() != null) {
            // The extra is an ordinal into TestType.values(); if extras exist but lack the key,
            // getInt yields 0 and the first TestType is used, and an out-of-range value throws
            // ArrayIndexOutOfBoundsException.
            selectedTestType = TestType.values()[getIntent().getExtras().getInt(SELECTED_TEST_TYPE)];
            Log.d("RunoffType", "Type :" + selectedTestType);
            viewModel = new MainRunoffViewModel(this, selectedTestType, this);
        } else {
            Log.d("RunoffType", "Type :" + selectedTestType);
            // Without any extras the view model is built without a test type.
            viewModel = new MainRunoffViewModel(this, this);
        }
        binding.setViewModel(viewModel);
        // configureSpinner writes into binding, so it must run after setContentView has created
        // it.
        configureSpinner();
        configureBottomSheet();

        setStatusBarColor(R.color.dkGreen);
    }

    @Override
    protected void onStart(){
        StateManager stateManager = StateManager.getInstance();
        // Connects only when not already connected, before super.onStart so that the base class
        // foreground handling runs afterwards.
        if (!stateManager.getConnectionManager().isWDSConnected()) {
            stateManager.getConnectionManager().connect();
        }

        stateManager.getOutgoingControlValues().setOperationState(
                RunoffApplication.ControlParameters.OperationState.OPERATE_STOP);
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StateManager stateManager = StateManager.getInstance();
        // Each listener added here is removed in onPause, so events arrive only while the screen
        // is in the foreground.
        stateManager.addPropertyChangeListener(this);
        stateManager.getConnectionManager().addPropertyChangeListener(this);
    }

    @Override
    protected void onPause(){
        // Stops the operation and removes the listeners added in onResume, so a paused screen stops
        // receiving state changes.
        StateManager stateManager = StateManager.getInstance();
        stateManager.getOutgoingControlValues().setOperationState(
                OPERATE_STOP);
        stateManager.removePropertyChangeListener(this);
        stateManager.getConnectionManager().removePropertyChangeListener(this);
        // Clears the keep-screen-on flag that onStartPressed sets, in case the test was left
        // running.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    @Override
    protected void finishAppGoingToBackground(){
        // JDActivity hook run when the app goes to the background: the runoff is flagged failed
        // and this screen closes.
        GetConnectedActivity.setRunoffFailed(true);
        finish();
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        StateManager stateManager = StateManager.getInstance();
        // Mode and authorization are checked before looking at which property changed, so any
        // event arriving while not ready, not available or not mobile-authorized ends the screen.
        if (stateManager.getMode() == Mode.MODE_NOT_READY_TO_START ||
                stateManager.getMode() == Mode.MODE_NOT_AVAILABLE ||
                StateManager.getInstance().getAuthorizationState() != RunoffApplication.StateStatusClass.AuthorizationState.AUTHORIZATION_MOBILE_AUTHORIZED){
            GetConnectedActivity.setRunoffFailed(true);
            finish();
        } else {
            if ("webSocketConnectionFailed".equals(e.getPropertyName())) {
                GetConnectedActivity.setRunoffFailed(true);
                finish();
            } else {
                viewModel.updateViewModel(e);
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        String eventKey;
        // Any argument other than NetworkInfo.State.CONNECTED maps to the failure event, and a
        // null argument throws NullPointerException. The synthetic event goes straight to the view
        // model and skips the mode and authorization checks in propertyChange.
        if (arg.equals(NetworkInfo.State.CONNECTED)) {
            eventKey = "webSocketConnected";
        } else {
            eventKey = "webSocketConnectionFailed";
        }
        PropertyChangeEvent e = new PropertyChangeEvent(new Object(), eventKey, null, null);
        viewModel.updateViewModel(e);
    }

    @Override
    public void onBackPressed(){
        // While running or when the runoff state is not RUNNING, back stops the test instead of
        // leaving, except in NOT_RUNNING, which leaves directly.
        if (StateManager.getInstance().getMode() == Mode.MODE_RUNNING ||
                viewModel.getRunoffState() != MainRunoffViewModel.RUNNING) {
            if (viewModel.getRunoffState() == MainRunoffViewModel.NOT_RUNNING){
                super.onBackPressed();
            } else {
                // A null view is passed because this call comes from the back key rather than a
                // click.
                viewModel.onClickStopTest(null);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("Thekeys", "Current key is:" + keyCode + " with event: " + event);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStartPressed() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onStopPressed() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onVacuumSetupPressed(int vacuumId) {
        Intent intent = new Intent(this, VacuumSetupActivity.class);
        intent.putExtra("selected vacuum key", vacuumId);
        startActivity(intent);
    }

    @Override
    public void onShareSummaryPressed(String summary) {
        Intent shareIntent = ShareCompat.IntentBuilder.from(this).setType("text/plain").setText(summary).getIntent();
        if (shareIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(shareIntent);
        }
    }

    private void configureBottomSheet() {
    }

    public void configureSpinner() {
        String rowFormat = getString(R.string.row);

        int numberOfRows = StateManager.getInstance().getRowCount();
        boolean isSplitRowEnabled = (StateManager.getInstance().getSplitRowState() == RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.SplitRowState.SPLITROW_ENABLED);
        // Split rows with an even count start at 2 and step by 2 (8 rows give 2, 4, 6, 8); with an
        // odd count they start at 1 (7 rows give 1, 3, 5, 7); without split rows every row is
        // listed (3 rows give 1, 2, 3).
        int startRow = (isSplitRowEnabled && (numberOfRows % 2) == 0) ? 2 : 1;
        int rowIncrement = (isSplitRowEnabled) ? 2 : 1;

        List<String> rowArray = new ArrayList<String>();
        // A row count of 0 still yields one entry, formatted with row 1, so the spinner is never
        // empty.
        if (numberOfRows == 0) { //default to 1
            rowArray.add(String.format(rowFormat, 1));
        } else {
            for (int index = startRow; index <= numberOfRows; index += rowIncrement) {
                String row = String.format(rowFormat, index);
                rowArray.add(row);
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_item, rowArray);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        binding.setRowSpinnerAdapter(adapter);
    }
}
