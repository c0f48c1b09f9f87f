/*
 * Hosts the runoff workflow in one fragment container, switching screens with replaceFragment when
 * its fragments call back through the listener interfaces it implements. Each back-stacked screen
 * uses one string as both its fragment tag and its back stack name, so getTopFragment can find the
 * visible screen. The menu key, the back button and the failure handling all choose their
 * behaviour from that screen. Connection state lives in the StateManager singleton: onCreate
 * requests device info and clears the test type, onResume registers a connectivity receiver and
 * connects unless forced to wifi, and onPause undoes both. Callers set the toolbar and bottom
 * navigation through updateToolbar and toggleBottomNavVisiblity.
 */
package com.wellatec.mobilerunoff.activities;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.fragments.ChooseRunoffTypeFragment;
import com.wellatec.mobilerunoff.fragments.DemoRunoffFragment;
import com.wellatec.mobilerunoff.fragments.DemoVacuumSetupFragment;
import com.wellatec.mobilerunoff.fragments.GetConnectedFragment;
import com.wellatec.mobilerunoff.fragments.MainRunoffFragment;
import com.wellatec.mobilerunoff.fragments.SoftwareUpdateAcceptFragment;
import com.wellatec.mobilerunoff.fragments.SoftwareUpdateFailedFragment;
import com.wellatec.mobilerunoff.fragments.SoftwareUpdateProgressFragment;
import com.wellatec.mobilerunoff.fragments.SoftwareUpdateWaitingToReconnectFragment;
import com.wellatec.mobilerunoff.fragments.VacuumHelpFragment;
import com.wellatec.mobilerunoff.fragments.VacuumSetupFragment;
import com.wellatec.mobilerunoff.managers.DemoStateManager;
import com.wellatec.mobilerunoff.managers.SocketConnectionManager;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.utilities.connectivity.ConnectionUtilCompat;
import com.wellatec.mobilerunoff.utilities.connectivity.ConnectivityReceiver;
import com.wellatec.mobilerunoff.utilities.erc.ExitReasonCodeAlerter;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MobileRunoffActivity extends JDActivity implements ChooseRunoffTypeFragment.OnChooseRunoffTypeFragmentListener, GetConnectedFragment.OnGetConnectedFragmentListener, MainRunoffFragment.OnMainRunoffFragmentListener, SoftwareUpdateProgressFragment.OnSoftwareUpdateProgressFragmentListener, SoftwareUpdateAcceptFragment.OnSoftwareUpdateAcceptFragmentListener, SoftwareUpdateWaitingToReconnectFragment.OnSoftwareUpdateWaitingToReconnectFragmentListener, DemoRunoffFragment.OnDemoRunoffFragmentListener {

    /**
     * Source-only marker for the menuImageState parameter of updateToolbar. The values it stands
     * for are the four MENU_ and PROGRESS_ constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MenuImageStates {}
    /**
     * These pick between the menu icon and the progress spinner in the toolbar's right slot.
     * MENU_INVISIBLE and PROGRESS_INVISIBLE have the same effect and hide both views.
     */
    public static final int MENU_VISIBLE     = 0;
    public static final int MENU_INVISIBLE   = 1;
    public static final int PROGRESS_VISIBLE = 2;
    public static final int PROGRESS_INVISIBLE = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface NavigationImageStates {}
    /**
     * These share the numbers 0 to 3 with the menu constants, so passing one set where the other
     * is expected still compiles. The two INVISIBLE values both hide the back image, and the two
     * VISIBLE values differ only in the drawable shown.
     */
    public static final int NAVIGATION_BACKARROW_VISIBLE = 0;
    public static final int NAVIGATION_BACKARROW_INVISIBLE = 1;
    public static final int NAVIGATION_X_VISIBLE = 2;
    public static final int NAVIGATION_X_INVISIBLE = 3;

    /**
     * Each string is passed as both the fragment tag and the back stack name, which lets
     * getTopFragment look a screen up and lets popBackStack(GETCONNECTED_FRAGMENT_TAG, 0) return
     * to the connect screen.
     */
    private static final String GETCONNECTED_FRAGMENT_TAG = "getconnected";
    private static final String MAINRUNOFF_FRAGMENT_TAG = "mainrunoff";
    private static final String VACUUMSETUP_FRAGMENT_TAG = "vacuumsetup";
    private static final String DEMORUNOFF_FRAGMENT_TAG = "demorunoff";
    private static final String DEMO_VACUUMSETUP_FRAGMENT_TAG = "demovacuumsetup";
    private static final String VACUUMHELP_FRAGMENT_TAG = "vacuumhelp";
    private static final String UPDATEPROGRESS_FRAGMENT_TAG = "updateprogress";
    private static final String UPDATEACCEPT_FRAGMENT_TAG = "updateaccept";
    private static final String UPDATEWAITINGCONNECT_FRAGMENT_TAG = "updatewaitingtoconnect";
    private static final String UPDATEFAILED_FRAGMENT_TAG = "updatefailed";

    /**
     * Assigned from the layout in onCreate. Later methods dereference them without checks, so
     * those methods need onCreate to have run first.
     */
    @Nullable protected Toolbar toolbar;
    @Nullable protected ProgressBar progressBar;
    @Nullable protected TextView titleText;
    @Nullable protected ImageView backButtonImageView;
    @Nullable protected ImageView menuActionImageView;
    @Nullable protected LinearLayout mBottomNavContainer;
    @Nullable protected BottomNavigationView mBottomNavView;

    /**
     * Hold the last states passed to updateToolbar, which reads them straight back to pick the
     * icons.
     */
    private int mCurrentNavigationImageState;
    private int mCurrentMenuImageState;

    /**
     * A new receiver is built on each onResume and unregistered in onPause, keeping the
     * registration paired with the resume/pause cycle.
     */
    private ConnectivityReceiver receiver;

    /**
     * Setup opens GoAppActivity and passes this class's simple name as previous_activity. Tools
     * returns true without navigating, so it stays checked. Any other id returns false, and the
     * tap is not shown as a selection.
     */
    BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener = new  BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            boolean returner = false;
            switch (item.getItemId()) {
                case R.id.action_setup:
                    Intent intent = new Intent(MobileRunoffActivity.this, GoAppActivity.class);
                    intent.putExtra("previous_activity", MobileRunoffActivity.class.getSimpleName());
                    startActivity(intent);
                    returner = true;
                    break;
                case R.id.action_tools:
                    returner = true;
                    break;
            }
            return returner;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mobile_runoff);

        toolbar = (Toolbar) findViewById(R.id.toolbar_include);
        setSupportActionBar(toolbar);
        setStatusBarColor(R.color.dkGreen);
        titleText = (TextView) findViewById(com.wellatec.manual.R.id.action_bar_title);
        backButtonImageView = (ImageView) findViewById(R.id.action_back);
        menuActionImageView = (ImageView) findViewById(R.id.action_menu);
        progressBar = (ProgressBar) findViewById(R.id.action_progress);
        mBottomNavView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        // Item 1 is marked as the current tab. onResume repeats this each time the activity comes
        // back to the foreground.
        mBottomNavView.getMenu().getItem(0).setChecked(false);
        mBottomNavView.getMenu().getItem(1).setChecked(true);
        mBottomNavView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener);
        mBottomNavContainer = (LinearLayout) findViewById(R.id.bottom_nav_include);

        // The request is made only when the permission is denied. Its result comes back to
        // onRequestPermissionsResult under request code 100.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CHANGE_NETWORK_STATE) == PackageManager.PERMISSION_DENIED) {
            requestWifiChangePermission();
        }

        // Version info and the hardware serial number are requested through the shared connection
        // manager before any screen is shown.
        StateManager.getInstance().getConnectionManager().getWDSVersionInfo();
        StateManager.getInstance().getConnectionManager().getHardwareSerialNumber();
        // get rid of the testtypes
        StateManager.getInstance().getOutgoingControlValues().setTestType(RunoffApplication.ControlParameters.TestType.TESTTYPE_NOT_AVAILABLE);
        // The wifi state is loaded before the first screen is placed.
        ConnectionUtilCompat.loadInitialWifiState(this);
        loadInitialView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is told about supplicant, connectivity and wifi-enabled state changes.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        receiver = new ConnectivityReceiver();
        registerReceiver(receiver, intentFilter);
        // only connect when the connection isn't forced to wifi
        SocketConnectionManager connManager = (SocketConnectionManager) StateManager.getInstance().getConnectionManager();
        if (!connManager.isForcedToWifi()) {
            connManager.connect();
        }
        mBottomNavView.getMenu().getItem(0).setChecked(false);
        mBottomNavView.getMenu().getItem(1).setChecked(true);
     }

    @Override
    protected void onPause() {
        super.onPause();
        // This unregisters the receiver from onResume, then disconnects so the link is not held
        // while the activity is in the background.
        unregisterReceiver(receiver);
        StateManager.getInstance().getConnectionManager().disconnect();
    }

    /**
     * A null tag keeps this first screen off the back stack. Pressing back on it leaves the count
     * at 0, and super.onBackPressed finishes the activity.
     */
    private void loadInitialView() {
        replaceFragment(ChooseRunoffTypeFragment.newInstance(),null);
    }

    /**
     * A non-null tag also becomes the back stack name, which getTopFragment and popBackStack
     * depend on. A null tag replaces the screen with no way back to the previous one. The four
     * animators cover enter, exit, pop-enter and pop-exit.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.animator.in_from_right, R.animator.fade_out, R.animator.fade_in, R.animator.out_to_right);
            transaction.replace(R.id.mobile_runoff_fragment_container, fragment, tag);
            if (tag != null) {
                transaction.addToBackStack(tag);
            }
            // commit throws IllegalStateException once the activity's state has been saved. The
            // exception is caught here, so that screen change is dropped without notice.
            try {
                transaction.commit();
            } catch (IllegalStateException e) {

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("MobileRunoffActivity", "KeyDowned on keycode: " + keyCode + " and keyevent: " + event);
        // The hardware menu key goes through the same checks as the toolbar menu button and is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            menu(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void menu(@Nullable View view) {
        // The main menu opens on every screen except the real or demo runoff and vacuum setup
        // screens; on those this does nothing. With an empty back stack, getTopFragment returns
        // null, no instanceof test matches, and the menu opens.
        Fragment topFragment = getTopFragment();
        if (!(topFragment instanceof MainRunoffFragment) && !(topFragment instanceof VacuumSetupFragment) && !(topFragment instanceof DemoRunoffFragment) && !(topFragment instanceof DemoVacuumSetupFragment)) {
            Intent intent = new Intent(this, MainMenuActivity.class);
            intent.putExtra("showgoapptag", false);
            startActivity(intent);
        }
    }

    private void requestWifiChangePermission() {
        // Request code 100 matches the only case handled in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CHANGE_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CHANGE_NETWORK_STATE}, 100);
        }
    }

    @Override
    public void onBackPressed() {
        boolean shouldBack = true;
        // With an empty back stack shouldBack stays true, and the default handling finishes the
        // activity.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            Fragment topFragment = getTopFragment();
            if (topFragment instanceof MainRunoffFragment) {
                // The runoff fragment decides whether back may proceed. The same answer shows the
                // bottom navigation again only when the screen is actually left.
                shouldBack = ((MainRunoffFragment) topFragment).onBackPressed();
                toggleBottomNavVisiblity(shouldBack);
            } else if (topFragment instanceof VacuumSetupFragment || topFragment instanceof DemoVacuumSetupFragment) {
                shouldBack = true;
                // Any view's window token works for hiding the keyboard; titleText is used because
                // it is always present.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(titleText.getWindowToken(), 0);
            } else if (topFragment instanceof DemoRunoffFragment) {
                shouldBack = ((DemoRunoffFragment) topFragment).onBackPressed();
                if (shouldBack) {
                    // Demo state is reset only when the demo screen is really being left.
                    DemoStateManager.getInstance().resetStates();
                }
            } else {

                // The progress screen cancels its update and then falls through to the default
                // pop. Each of the other three screens pops straight to the connect screen. For
                // example, with the stack [getconnected, updateprogress, updateaccept], back on
                // the accept screen leaves [getconnected].
                if (topFragment instanceof SoftwareUpdateProgressFragment) {
                    ((SoftwareUpdateProgressFragment) topFragment).cancelUpdate();
                } else if (topFragment instanceof SoftwareUpdateFailedFragment) {
                    // Flag 0 pops the entries above getconnected and leaves getconnected itself in
                    // place.
                    getFragmentManager().popBackStack(GETCONNECTED_FRAGMENT_TAG, 0);
                } else if (topFragment instanceof SoftwareUpdateAcceptFragment) {
                    getFragmentManager().popBackStack(GETCONNECTED_FRAGMENT_TAG, 0);
                } else if (topFragment instanceof SoftwareUpdateWaitingToReconnectFragment) {
                    getFragmentManager().popBackStack(GETCONNECTED_FRAGMENT_TAG, 0);
                }

                // The three screens above already pop to the connect screen. For every other
                // screen, the default back handling always runs.
                shouldBack = !(topFragment instanceof SoftwareUpdateFailedFragment || topFragment instanceof SoftwareUpdateAcceptFragment || topFragment instanceof SoftwareUpdateWaitingToReconnectFragment);
            }
        }

        if (shouldBack) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 100 is handled. Neither outcome does anything, so a denied permission
        // leaves the screen running without it.
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // ALL good, do nothing
                } else {
                    // The permission was denied
                }
                break;
        }
    }

    @Override
    public void back(@Nullable View view) {
        // The toolbar back image runs the same screen-specific logic as the hardware back key.
        onBackPressed();
    }

    @UiThread
    public void updateToolbar(@NonNull String title, @NavigationImageStates int navigationImageState, @MenuImageStates int menuImageState) {
        titleText.setText(title);
        mCurrentNavigationImageState = navigationImageState;
        mCurrentMenuImageState = menuImageState;
        switch (mCurrentNavigationImageState) {
            case NAVIGATION_BACKARROW_VISIBLE:
                backButtonImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_action_back));
                backButtonImageView.setVisibility(View.VISIBLE);
                break;
            case NAVIGATION_BACKARROW_INVISIBLE:
                backButtonImageView.setVisibility(View.INVISIBLE);
                break;
            case NAVIGATION_X_VISIBLE:
                backButtonImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.x_light));
                backButtonImageView.setVisibility(View.VISIBLE);
                break;
            case NAVIGATION_X_INVISIBLE:
                backButtonImageView.setVisibility(View.INVISIBLE);
                break;
        }
        switch (mCurrentMenuImageState) {
            case MENU_VISIBLE:
                menuActionImageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            case MENU_INVISIBLE:
                menuActionImageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
            case PROGRESS_VISIBLE:
                menuActionImageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case PROGRESS_INVISIBLE:
                menuActionImageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
        }

    }

    public void toggleBottomNavVisiblity(boolean shouldBeVisible) {
        // The whole container is toggled, so GONE gives its space back to the fragment area.
        mBottomNavContainer.setVisibility(shouldBeVisible ? View.VISIBLE : View.GONE);
    }

    public Toolbar getToolBar() {
        return toolbar;
    }


    private Fragment getTopFragment() {
        // The name of the newest back stack entry is the tag of the visible screen, because
        // replaceFragment uses one string for both. With no entries the index is -1 and null is
        // returned, as on the initial choose screen.
        int index = getFragmentManager().getBackStackEntryCount() - 1;
        if (index < 0) {
            return null;
        }
        FragmentManager.BackStackEntry backEntry = getFragmentManager().getBackStackEntryAt(index);
        String tag = backEntry.getName();
        return getFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public void onRunoffTypeChoosen(int runoffType) {
        // The connect screen is pushed under the tag that the update and failure paths pop back
        // to.
        replaceFragment(GetConnectedFragment.newInstance(runoffType), GETCONNECTED_FRAGMENT_TAG);
    }

    @Override
    public void onDemoModeChoosen() {
        // The demo always starts with the ordinal of the row runoff test type, and the bottom
        // navigation is hidden while it runs.
        replaceFragment(DemoRunoffFragment.newInstance(RunoffApplication.ControlParameters.TestType.TESTTYPE_ROW_RUNOFF.ordinal()), DEMORUNOFF_FRAGMENT_TAG);
        toggleBottomNavVisiblity(false);
    }

    @Override
    public void onShowDemoVacuumSetupSelected(int indexPressure) {
        // The demo setup screen shares the vacuum setup tag. onBackPressed tells the two apart by
        // class, not by tag.
        replaceFragment(DemoVacuumSetupFragment.newInstance(indexPressure), VACUUMSETUP_FRAGMENT_TAG);
    }

    @Override
    public void onContinueSelected(int testType) {
        // The bottom navigation stays hidden until the runoff fragment's onBackPressed lets the
        // user leave.
        replaceFragment(MainRunoffFragment.newInstance(testType), MAINRUNOFF_FRAGMENT_TAG);
        toggleBottomNavVisiblity(false);
    }

    @Override
    public void onInfoSelected() {
        replaceFragment(VacuumHelpFragment.newInstance(), VACUUMHELP_FRAGMENT_TAG);
    }

    @Override
    public void onDiagnosticSelected() {
        startActivity(new Intent(this, DiagnosticsMenuActivity.class));
    }

    @Override
    public void onWifiSettingsSelected() {
        // This opens the system wifi network picker.
        Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
        startActivity(intent);
    }

    @Override
    public void onShowVacuumSetupSelected(int vacuumIndex) {
        replaceFragment(VacuumSetupFragment.newInstance(vacuumIndex), VACUUMSETUP_FRAGMENT_TAG);
    }

    @Override
    public void onShareSummarySelected(String summary) {
        Intent shareIntent = ShareCompat.IntentBuilder.from(this).setType("text/plain").setText(summary).getIntent();
        // Sharing starts only if some app can handle text/plain; otherwise nothing happens.
        if (shareIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(shareIntent);
        }
    }

    @Override
    public void onUpdateSelected() {
        // The update flow goes from progress to accept or failed, then to waiting-to-reconnect,
        // and ends back at the connect screen.
        replaceFragment(SoftwareUpdateProgressFragment.newInstance(), UPDATEPROGRESS_FRAGMENT_TAG);
    }

    @Override
    public void onSoftwaredUpdateEventHappened(boolean downloadSuccessfull) {
        // Each result pushes its own tagged screen, and onBackPressed pops that screen back to the
        // connect screen.
        if (downloadSuccessfull) {
            replaceFragment(SoftwareUpdateAcceptFragment.newInstance(), UPDATEACCEPT_FRAGMENT_TAG);
        } else {
            replaceFragment(SoftwareUpdateFailedFragment.newInstance(), UPDATEFAILED_FRAGMENT_TAG);
        }
    }

    @Override
    public void onLostConnectionAfterUpdate() {
        replaceFragment(SoftwareUpdateWaitingToReconnectFragment.newInstance(), UPDATEWAITINGCONNECT_FRAGMENT_TAG);
    }

    @Override
    public void onConnectionEstablishedAfterUpdate() {
        // The connect screen is left on top, and the screen is allowed to sleep again once the
        // update flow ends.
        getFragmentManager().popBackStack(GETCONNECTED_FRAGMENT_TAG, 0);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onRunoffFailedUnExpectedly() {
        Fragment topFragment = getTopFragment();
        // The pop happens only when another screen covers the connect screen. The exit reason
        // alerts are then raised either way.
        if (!(topFragment instanceof GetConnectedFragment)) {
            getFragmentManager().popBackStack(GETCONNECTED_FRAGMENT_TAG, 0);
        }
        ExitReasonCodeAlerter.handleAlertsDuringRunoff(this);
    }
}
