/*
 * Hosts the vacuum setup screen. It builds a VacuumSetupViewModel, binds it to the layout and
 * passes state and connection events on to it. Events arrive from StateManager and its connection
 * manager through propertyChange, and from an Observable through update. Both paths end in
 * viewModel.updateViewModel, unless propertyChange decides to go back to GetConnectedActivity.
 * Lifecycle order matters: onStart starts a connection if needed, onResume registers listeners and
 * may schedule the keyboard, and onPause unregisters them.
 */
package com.wellatec.mobilerunoff.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatec.goplant.R;
import com.wellatec.goplant.databinding.ActivityVacuumSetupBinding;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.viewmodels.VacuumSetupViewModel;
import com.wellatec.planter.RunoffApplicationOuterClass;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Observable;
import java.util.Observer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Screen for setting up vacuums. While resumed it listens to StateManager and its connection
 * manager, and it returns to the get-connected screen when the planter can no longer run.
 */
public class VacuumSetupActivity extends JDActivity implements PropertyChangeListener, Observer {

    private static final Logger logger = LoggerFactory.getLogger(VacuumSetupActivity.class);

    private ActivityVacuumSetupBinding binding;
    private VacuumSetupViewModel viewModel;

    protected int mVacuumCount;
    protected View[] vacuumSetupPanels = new View[4];
    protected View[] vacuumDisplayPanels = new View[4];
    protected View[] vacuumDividers = new View[4];

    protected TextView titleText;
    LinearLayout vacuumLayout;

    private boolean shouldShowInitialKeyboard;
    private int vacuumToEdit = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, so 0 means no vacuum was chosen. For
            // example, a value of 2 makes the first onResume open the keyboard for vacuum 2.
            int selectedVacuum = bundle.getInt("selected vacuum key");
            viewModel = new VacuumSetupViewModel(this, selectedVacuum);
            if (selectedVacuum != 0) {
                shouldShowInitialKeyboard = true;
                vacuumToEdit = selectedVacuum;
            }
        } else {
            viewModel = new VacuumSetupViewModel(this);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_vacuum_setup);
        binding.setViewModel(viewModel);

        configureBottomSheet();

        setStatusBarColor(R.color.dkGreen);

        // Read once at creation, so later changes to the count in StateManager are not reflected
        // in this field.
        mVacuumCount = StateManager.getInstance().getVacuumCount();
    }
    @Override
    protected void onResume() {
        super.onResume();

        StateManager stateManager = StateManager.getInstance();

        // Both listeners added here are removed in onPause.
        stateManager.addPropertyChangeListener(this);
        stateManager.getConnectionManager().addPropertyChangeListener(this);

        if (shouldShowInitialKeyboard) {
            // Cleared before posting, so the keyboard is requested only on the first resume and
            // not after every return to this screen.
            shouldShowInitialKeyboard = false;

            // The Handler uses the main looper because onResume runs there. The runnable reads
            // binding.getRoot() when it fires, 400 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewModel.showInitialKeyboard(binding.getRoot(), vacuumToEdit);
                }
            }, 400);
        }
    }
    @Override
    protected void onStart() {

        StateManager stateManager = StateManager.getInstance();

        // Connects only when not already connected. The listeners are added in onResume and
        // removed in onPause.
        if (!stateManager.getConnectionManager().isWDSConnected()) {
            stateManager.getConnectionManager().connect();
        }

        super.onStart();
    }

    @Override
    protected void onPause() {

        StateManager stateManager = StateManager.getInstance();

        stateManager.removePropertyChangeListener(this);
        stateManager.getConnectionManager().removePropertyChangeListener(this);

        super.onPause();
    }
    @Override
    protected void finishAppGoingToBackground() {

        // Sets the same failure flag that propertyChange sets, then closes only this activity.
        GetConnectedActivity.setRunoffFailed(true);

        finish();
    }
    @Override
    public void propertyChange(final PropertyChangeEvent evt) {

        StateManager stateManager = StateManager.getInstance();

        // This check runs on every event, whatever its property name. A mode of not ready to
        // start, a mode of not available, or any authorization state other than mobile-authorized
        // sends the user back, and the event never reaches the view model.
        if ( (stateManager.getMode() == RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.Mode.MODE_NOT_READY_TO_START ||
                stateManager.getMode() == RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.Mode.MODE_NOT_AVAILABLE ||
                StateManager.getInstance().getAuthorizationState() != RunoffApplicationOuterClass.RunoffApplication.StateStatusClass.AuthorizationState.AUTHORIZATION_MOBILE_AUTHORIZED )) {

            GetConnectedActivity.setRunoffFailed(true);

            startGetConnected();

        } else if ("webSocketConnectionFailed".equals(evt.getPropertyName())) {

            // Reached only when mode and authorization are acceptable. A websocket failure still
            // leaves the screen with the failure flag set.
            GetConnectedActivity.setRunoffFailed(true);

            startGetConnected();
        } else {
            // All other events, including webSocketConnected, are left to the view model.
            viewModel.updateViewModel(evt);
        }
    }
    @Override
    public void update(Observable o, Object arg) {

        // Any arg other than NetworkInfo.State.CONNECTED, for example DISCONNECTED, maps to
        // webSocketConnectionFailed.
        String webSocketMessage = arg.equals(NetworkInfo.State.CONNECTED) ? "webSocketConnected" : "webSocketConnectionFailed";

        // The source is a throwaway Object and the old and new values are null, so only the
        // property name carries information.
        PropertyChangeEvent event = new PropertyChangeEvent(new Object(), webSocketMessage, null, null);

        // Goes straight to the view model and not through propertyChange, so a failure reported
        // here does not navigate away.
        this.viewModel.updateViewModel(event);
    }
    public void startGetConnected() {

        //Hide the keyboard
        InputMethodManager imManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);

        Intent intent= new Intent(this, GetConnectedActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing GetConnectedActivity in
        // the task rather than stacking a new one on top. This method does not call finish itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    @Override
    public void back(View v) {
        InputMethodManager imManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is dismissed before the parent's back handling runs, so it is closed before
        // the screen is left.
        imManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        super.back(v);
    }

    private void configureBottomSheet() {
    }
    public void adjustVaccum(View v) {
    }
}
