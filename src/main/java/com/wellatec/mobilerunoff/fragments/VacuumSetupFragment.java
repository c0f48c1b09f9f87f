package com.wellatec.mobilerunoff.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.wellatec.goplant.R;
import com.wellatec.goplant.databinding.ActivityVacuumSetupBinding;
import com.wellatec.manual.utils.Analytics;
import com.wellatec.mobilerunoff.activities.GetConnectedActivity;
import com.wellatec.mobilerunoff.activities.MobileRunoffActivity;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.utilities.RunoffFailable;
import com.wellatec.mobilerunoff.viewmodels.VacuumSetupViewModel;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Observable;
import java.util.Observer;

/**
 * Fragment for displaying vacuum setup
 *
 * @see Fragment
 * @see PropertyChangeListener
 */
public class VacuumSetupFragment extends Fragment implements PropertyChangeListener, Observer {

    /**
     * Milliseconds, as taken by Handler.postDelayed, before the keypad opens.
     */
    private static final int INITIAL_KEYBOARD_ANIMSATION_DELAY = 400;

    /**
     * The data binding used
     */
    private ActivityVacuumSetupBinding mBinding;

    private VacuumSetupViewModel mViewModel;

    /**
     * Required of the host by registerCallBack; used to report an unexpected runoff failure.
     */
    private RunoffFailable mFailiableListener;

    /**
     * An argument key used to keep track of the selected vaccum
     */
    private static final String KEY_SELECTED_VACUUM = "selected vacuum key";

    /**
     * The selected vaccum
     */
    private int mSelectedVacuum;

    protected int mVacuumCount;

    /**
     * Initial state on entry; use this to determine the vacuum, if any, that we should edit
     * upon entry
     */
    private int vacuumToEdit = 0;

    private boolean shouldShowInitialKeyboard;

    /**
     * Creates a new instance of the {@link VacuumSetupFragment}
     *
     * @return A new instance of the {@link VacuumSetupFragment}
     */
    public static VacuumSetupFragment newInstance(int vacuum) {

        VacuumSetupFragment fragment = new VacuumSetupFragment();

        // add the arguments as a bundle
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_SELECTED_VACUUM, vacuum);
        // set the arguments for the fragment
        fragment.setArguments(arguments);

        return fragment;

    }


    /**
     * Set up the {@link android.app.Fragment}
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Arguments are absent only if the fragment was built without newInstance; then the
        // default view model is used and no keypad opens.
        if (getArguments() != null) {

            // get the selected vacuum
            this.mSelectedVacuum = getArguments().getInt(KEY_SELECTED_VACUUM);
            // create the view model
            mViewModel = new VacuumSetupViewModel(getActivity(), this.mSelectedVacuum);

            // A selected vacuum of 0 means nothing to edit on entry; any other value opens the
            // keypad for that vacuum on the first resume.
            if (mSelectedVacuum != 0) {

                shouldShowInitialKeyboard = true;
                vacuumToEdit = mSelectedVacuum;
            }

        } else {
            mViewModel = new VacuumSetupViewModel(getActivity());
        }

        // Read once at creation and not refreshed when the state manager changes.
        mVacuumCount = StateManager.getInstance().getVacuumCount();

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

        mBinding = DataBindingUtil.inflate(inflater, R.layout.activity_vacuum_setup, container, false);

        mBinding.setViewModel(mViewModel);

        return mBinding.getRoot();
    }

    /**
     * Called when parent context is attached .. with specified context
     *
     * @param context
     */
    @Override
    public void onAttach(final Context context) {

        super.onAttach(context);
        registerCallBack(context);
    }

    /**
     * Called when parent context is attached .. with specified activity
     *
     * @param activity
     */
    @Override
    public void onAttach(final Activity activity) {

        super.onAttach(activity);
        registerCallBack(activity);
    }

    /**
     * At this point, we have a reference to the context which implements the callback interface schematically called listener
     *
     * @param context The context
     */
    private void registerCallBack(final Context context) {
        // check if the context implements the right interface
        if (!(context instanceof RunoffFailable)) {
            // Attaching to a host without RunoffFailable fails at once instead of at the first
            // failure.
            throw new RuntimeException(context.toString() + " must implement RunoffFailable");
        }

        mFailiableListener = (RunoffFailable) context;
    }

    /**
     * Called when the fragment is detached
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the detached activity isn't kept alive.
        mFailiableListener = null;
    }

    /**
     * When the {@link android.app.Fragment} resumes
     */
    @Override
    public void onResume() {
        super.onResume();
        StateManager stateManager = StateManager.getInstance();
        // start listening to state changes
        stateManager.addPropertyChangeListener(this);
        // listen for connectivity changes
        stateManager.getConnectionManager().addPropertyChangeListener(this);

        ((MobileRunoffActivity) getActivity()).updateToolbar(getString(R.string.vacuum_setup), MobileRunoffActivity.NAVIGATION_BACKARROW_VISIBLE, MobileRunoffActivity.MENU_INVISIBLE);
        // analytics
        Analytics.reportScreenToAnalytics("Vacuum Setup");

        // The flag is cleared before posting, so later resumes don't open the keypad again.
        if (shouldShowInitialKeyboard) {
            // Open the keypad for the selected vacuum after a short delay

            shouldShowInitialKeyboard = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 400 ms after the resume, on the thread that created the Handler.
                    mViewModel.showInitialKeyboard(mBinding.getRoot(), vacuumToEdit);
                }
            }, INITIAL_KEYBOARD_ANIMSATION_DELAY);
        }
    }


    /**
     * Connects first if needed. State and connectivity events are listened to while resumed.
     */
    @Override
    public void onStart() {

        StateManager stateManager = StateManager.getInstance();
        // connect if we don't have a socket yet
        if (!stateManager.getConnectionManager().isWDSConnected()) {

            stateManager.getConnectionManager().connect();
        }

        super.onStart();
    }

    /**
     * When the {@link android.app.Fragment} pauses
     */
    @Override
    public void onPause() {

        // Removes the listeners added in onResume.
        StateManager stateManager = StateManager.getInstance();
        stateManager.removePropertyChangeListener(this);
        stateManager.getConnectionManager().removePropertyChangeListener(this);
        super.onPause();
    }


    /**
     * Method called when property changes are needed
     *
     * @param propertyChangeEvent property changed Event
     */
    @Override
    public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {

        StateManager stateManager = StateManager.getInstance();
        // Mode and authorization are checked before the property name, so any event arriving while
        // not ready, unavailable or unauthorized leads to the GetConnected path.
        if (stateManager.getMode() == RunoffApplication.ModeStatusClass.Mode.MODE_NOT_READY_TO_START ||
                stateManager.getMode() == RunoffApplication.ModeStatusClass.Mode.MODE_NOT_AVAILABLE ||
                StateManager.getInstance().getAuthorizationState() != RunoffApplication.StateStatusClass.AuthorizationState.AUTHORIZATION_MOBILE_AUTHORIZED) {
            // Either the mode has been changed to something unavailabe
            // Or we've lost authorization
            // Go home.
            GetConnectedActivity.setRunoffFailed(true);
            // The failed flag is set before the listener is told, so the GetConnected screen sees
            // it.
            this.startGetConnected();
        } else if ("webSocketConnectionFailed".equals(propertyChangeEvent.getPropertyName())) {
            GetConnectedActivity.setRunoffFailed(true);
            this.startGetConnected();
        } else {
            // Only events that pass both checks reach the view model.
            mViewModel.updateViewModel(propertyChangeEvent);
        }
    }

    /**
     * This is called if any state changes happen
     *
     * @param o   Observable
     * @param arg Object for the type of argument passed.
     */
    @Override
    public void update(Observable o, Object arg) {

        // load the new params
        String event = arg.equals(NetworkInfo.State.CONNECTED) ? "webSocketConnected" : "webSocketConnectionFailed";
        // PropertyChangeEvent rejects a null source, so a throwaway object is used; old and new
        // values are null. This event goes straight to the view model, so a failure here never
        // triggers startGetConnected.
        PropertyChangeEvent pce = new PropertyChangeEvent(new Object(), event, null, null);
        mViewModel.updateViewModel(pce);

    }

    public void startGetConnected() {
        // Hide the keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keypad from the bound root's window before the listener acts; 0 means no hide
        // flags.
        imm.hideSoftInputFromWindow(mBinding.getRoot().getWindowToken(), 0);

        mFailiableListener.onRunoffFailedUnExpectedly();
    }


}
