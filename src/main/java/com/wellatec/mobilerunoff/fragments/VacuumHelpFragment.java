package com.wellatec.mobilerunoff.fragments;

import android.app.Fragment;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatec.goplant.R;
import com.wellatec.goplant.databinding.ActivityVacuumHelpBinding;
import com.wellatec.manual.utils.Analytics;
import com.wellatec.mobilerunoff.activities.MobileRunoffActivity;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.utilities.RunoffFailable;
import com.wellatec.mobilerunoff.viewmodels.VacuumHelpViewModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Observable;
import java.util.Observer;

/**
 * Fragment for displaying vacuum help
 *
 * @see Fragment
 * @see PropertyChangeListener
 */
public class VacuumHelpFragment extends Fragment implements PropertyChangeListener, Observer {

    /**
     * The data binding used
     */
    private ActivityVacuumHelpBinding mBinding;
    private VacuumHelpViewModel mViewModel;
    private RunoffFailable mFailableListener;

    /**
     * Creates a new instance of the {@link VacuumHelpFragment}
     *
     * @return A new instance of the {@link VacuumHelpFragment}
     */
    public static VacuumHelpFragment newInstance() {

        return new VacuumHelpFragment();
    }

    /**
     * Set up the {@link android.app.Fragment}
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Built once per fragment from the activity, so a recreated view binds to the same view
        // model.
        mViewModel = new VacuumHelpViewModel(getActivity());
    }

    /**
     * Inflates the {@link android.app.Fragment}
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return The {@link android.app.Fragment} inflated
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the root view to the container.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.activity_vacuum_help, container, false);

        mBinding.setViewModel(mViewModel);

        return mBinding.getRoot();
    }

    /**
     * When the {@link android.app.Fragment} resumes
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MobileRunoffActivity) getActivity()).updateToolbar(getString(R.string.vacuum_help), MobileRunoffActivity.NAVIGATION_BACKARROW_VISIBLE, MobileRunoffActivity.MENU_INVISIBLE);
        // analytics
        Analytics.reportScreenToAnalytics("Vacuum Details");
        // start listening to state changes
        StateManager stateManager = StateManager.getInstance();
        // Registered here and removed in onPause, so state and connection events reach the view
        // model only while this screen is resumed.
        stateManager.addPropertyChangeListener(this);
        // listen for connectivity changes
        stateManager.getConnectionManager().addPropertyChangeListener(this);
    }

    /**
     * When the {@link android.app.Fragment} pauses
     */
    @Override
    public void onPause() {

        StateManager stateManager = StateManager.getInstance();
        stateManager.removePropertyChangeListener(this);
        stateManager.getConnectionManager().removePropertyChangeListener(this);
        super.onPause();
    }

    /**
     * To fire a property change
     *
     * @param propertyChangeEvent The property changed
     */
    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        // Events from both the state manager and the connection manager arrive here and all go to
        // the view model unfiltered.
        mViewModel.updateViewModel(propertyChangeEvent);
    }

    /**
     * Goes back to the previous screen when notified.
     *
     * @param o   Observable
     * @param arg Object for the type of argument passed.
     */
    @Override
    public void update(Observable o, Object arg) {
        // Any notification pops one back-stack entry; o and arg are not inspected.
        this.getActivity().getFragmentManager().popBackStack();
    }
}
