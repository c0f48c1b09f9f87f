/*
 * Vacuum help screen whose layout is bound to a VacuumHelpViewModel through data binding. While
 * resumed it listens for property changes from both StateManager and its ConnectionManager, and
 * passes each event unchanged to the view model. As an Observer, any update call closes the
 * screen.
 */
package com.wellatec.mobilerunoff.activities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatec.goplant.R;
import com.wellatec.goplant.databinding.ActivityVacuumHelpBinding;
import com.wellatec.mobilerunoff.managers.ConnectionManager;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.viewmodels.VacuumHelpViewModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Observable;
import java.util.Observer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VacuumHelpActivity extends JDActivity implements PropertyChangeListener, Observer {
    private static final Logger logger = LoggerFactory.getLogger(VacuumHelpActivity.class);

    private VacuumHelpViewModel viewModel;
    private ActivityVacuumHelpBinding binding;

    protected TextView titleText;

    protected LinearLayout vacuumLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new VacuumHelpViewModel(this);
        // DataBindingUtil inflates the layout, sets it as the content view and returns the
        // binding, which then receives the view model.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vacuum_help);
        binding.setViewModel(viewModel);

        setStatusBarColor(R.color.dkGreen);
    }

    @Override
    protected void onResume() {

        super.onResume();
        StateManager stateManager = StateManager.getInstance();
        // Both listeners are registered in onResume and removed in onPause, so events reach the
        // view model only while the screen is in the foreground.
        stateManager.addPropertyChangeListener(this);
        final ConnectionManager connectionManager = stateManager.getConnectionManager();
        connectionManager.addPropertyChangeListener(this);
    }

    @Override
    protected void onPause() {
        StateManager stateManager = StateManager.getInstance();
        stateManager.removePropertyChangeListener(this);
        ConnectionManager connectionManager = stateManager.getConnectionManager();
        connectionManager.removePropertyChangeListener(this);

        super.onPause();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Events from either source go to the same view model method, which has to tell them apart
        // from the event itself.
        viewModel.updateViewModel(evt);
    }

    @Override
    public void update(Observable observable, Object o) {
        finish();
    }
}
