/*
 * Drives the runoff screens against the WdsStandIn server from AppHost.wds(): connecting, the row
 * runoff, the meter test, and the branches for a different planter, refused or lost authorization,
 * status timeout, a vacuum exit reason and target limits. Each test opens the splash screen,
 * starts MobileRunoffActivity from the intent it asks for, shows Wi-Fi connected, picks a test and
 * waits on the checklist. Waits use AppHost.run and runUntil, which pass real time and looper time
 * together so replies from the server are handled. The server's settings and the StateManager
 * singleton outlive a test, so tearDown puts both back.
 */
package com.wellatec.mobilerunoff;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.activities.MobileRunoffActivity;
import com.wellatec.mobilerunoff.activities.SplashActivity;
import com.wellatec.mobilerunoff.fragments.GetConnectedFragment;
import com.wellatec.mobilerunoff.fragments.MainRunoffFragment;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.wds.WdsStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Against the WDS stand-in: connect, row runoff, meter performance test; and their branches. */
@RunWith(RobolectricTestRunner.class)
public class PlanterRunoffTest {

    /**
     * Every instance gets the one server from AppHost.wds(), which is started on its first call.
     */
    private final WdsStandIn wds = AppHost.wds();
    /**
     * Kept so tearDown can take the activity through pause, stop and destroy.
     */
    private ActivityController<MobileRunoffActivity> tools;
    private MobileRunoffActivity activity;

    @After
    public void tearDown() {
        // Open dialogs are dismissed before the activity is destroyed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        // Null when a test failed before openTools built the controller.
        if (tools != null) {
            tools.pause().stop().destroy();
            AppHost.run(2500); // the app closes the socket 2 s after leaving
        }
        // Restores the server defaults the tests rely on: authorization granted, no vacuum exit
        // reason, serial "WDS-0001".
        wds.setRefuseAuthorization(false);
        wds.setVacuumExitReason(null);
        wds.setHardwareSerial("WDS-0001");
        // StateManager is a singleton, so control values set by one test would otherwise carry
        // into the next.
        StateManager.getInstance().clearOutgoingControlValues();
        StateManager.getInstance().getOutgoingControlValues().setTestType(TestType.TESTTYPE_NOT_AVAILABLE);
    }

    @Test
    public void connectChecklistTurnsGreenAndContinueOpensTheTest() {
        connect(R.id.choose_runoff_rowrunoff_container);
        assertEquals(activity.getString(R.string.connected_to_a_wds), AppHost.text(activity, R.id.wifi_connect_message));
        assertEquals(activity.getString(R.string.planter_is_ready), AppHost.text(activity, R.id.ready_state_message));
        assertEquals(activity.getString(R.string.mobile_control_enabled), AppHost.text(activity, R.id.mobile_control_message));
        // Continue is tapped only after connect has waited for it to be enabled.
        tap(R.id.continue_button);
        assertTrue(shown() instanceof MainRunoffFragment);
    }

    @Test
    public void differentPlanterAsksBeforeAdoptingItsSerial() {
        SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences(
                RuntimeEnvironment.getApplication().getString(R.string.wds_hardware_preferences_name), Context.MODE_PRIVATE);
        // Stored as the known serial before connecting, while the server reports "WDS-0002"; the
        // positive button replaces the stored serial.
        stored.edit().putString("SERIALNUMBER", "WDS-0001").commit();
        wds.setHardwareSerial("WDS-0002");
        connect(R.id.choose_runoff_rowrunoff_container);
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        assertTrue(shows(asked.getWindow().getDecorView(), activity.getString(R.string.different_planter_title)));
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals("WDS-0002", stored.getString("SERIALNUMBER", null));
    }

    @Test
    public void rowRunoffRunsWithTheTargetsSetAndStops() {
        openTest(R.id.choose_runoff_rowrunoff_container);
        ((Spinner) view(R.id.row_unit_spinner)).setSelection(2);
        AppHost.run(300);
        enter(R.id.target_population_text, "30000");
        enter(R.id.target_ground_speed_text, "4.5");
        tap(R.id.vacuum_button_1); // two vacuums: choose the one that feeds row 3
        tap(R.id.vacuum_done_button);
        // The swipe starts the run; the stop button showing within 5 s proves it ran.
        AppHost.swipe(view(R.id.swipe_button));
        AppHost.idle();
        assertTrue("never ran", AppHost.runUntil(5000, () -> view(R.id.stop_button).getVisibility() == View.VISIBLE));
        // The population reading is shown with a thousands separator.
        assertTrue(AppHost.runUntil(3000, () -> "30,000".equals(AppHost.text(activity, R.id.population_signal_text))));
        assertEquals("Row 3", AppHost.text(activity, R.id.row_unit_text));
        assertEquals("4.5", AppHost.text(activity, R.id.ground_speed_control_running_target_text));
        // Traced: 4.5 mph × 5280 ft × 2.5 ft row width gives 59,400 ft², or 1.364 ac, per hour; at
        // 30,000 seeds/ac that is 40,909 seeds/h, 681.8 a minute, and over 40 cells 17.05 turns,
        // shown as 17.
        assertEquals("17", AppHost.text(activity, R.id.meter_speed_text)); // 30,000 seeds/ac at 4.5 mph on 30 in rows, 40 cells
        for (int id : new int[] {R.id.singulation_text, R.id.multiples_text, R.id.skips_text}) {
            // Each rate must read as digits, one decimal place and a percent sign.
            assertTrue(AppHost.text(activity, id), AppHost.text(activity, id).matches("\\d+\\.\\d%"));
        }
        String skips = AppHost.text(activity, R.id.skips_text);
        String vacuum = AppHost.text(activity, R.id.vacuum_control_running_target_text);
        tap(R.id.vacuum_control_basic_layout); // edit the vacuum target while running
        // Five minus taps lower the running vacuum target by 0.5 in all, checked to within 0.01.
        for (int i = 0; i < 5; i++) {
            tap(R.id.target_vacuum_pressure_minus);
        }
        assertEquals(Float.parseFloat(vacuum) - 0.5f,
                Float.parseFloat(AppHost.text(activity, R.id.vacuum_control_running_target_text)), 0.01f);
        // Passes once the skips reading changes within 3 s of lowering the vacuum.
        assertTrue("skips did not follow the vacuum",
                AppHost.runUntil(3000, () -> !skips.equals(AppHost.text(activity, R.id.skips_text))));
        tap(R.id.stop_button);
        // Stopping brings the swipe button back and hides the stop button.
        assertTrue("never stopped", AppHost.runUntil(5000, () -> view(R.id.swipe_button).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, view(R.id.stop_button).getVisibility());
    }

    @Test
    public void meterTestRunsToItsSummaryAndSharesIt() throws Exception {
        openTest(R.id.choose_runoff_meterrunoff_container);
        enter(R.id.target_seed_count_text, "50");
        AppHost.swipe(view(R.id.swipe_button));
        AppHost.idle();
        // The meter test is over when the stop button's text becomes the run-again string; 50
        // seeds may take up to 15 s.
        assertTrue("no summary", AppHost.runUntil(15000,
                () -> activity.getString(R.string.run_again).equals(AppHost.text(activity, R.id.stop_button))));
        assertEquals("50", AppHost.text(activity, R.id.seed_count_text));
        // An activity that takes ACTION_SEND with text/plain is registered so the share intent the
        // Save button starts can resolve.
        ComponentName sharer = new ComponentName("com.example.share", "com.example.share.Share");
        IntentFilter sends = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        sends.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(sharer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(sharer, sends);
        tap(R.id.hide_controls_button); // "Save"
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String summary = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(summary, summary.startsWith(activity.getString(R.string.meter_qual_summary_title)));
        assertTrue(summary, summary.contains("Target seed count: 50\n"));
        // The shared summary starts with the summary title, holds the target line, and ends with
        // the seed total.
        assertTrue(summary, summary.endsWith("Total seeds: 50"));
    }

    @Test
    public void authorizationRefusedHoldsContinueAndLosingItStopsTheTest() {
        // With authorization refused, the checklist shows the waiting message and Continue stays
        // disabled 1.5 s later.
        wds.setRefuseAuthorization(true);
        openTools();
        tap(R.id.choose_runoff_rowrunoff_container);
        assertTrue(AppHost.runUntil(5000, () -> activity.getString(R.string.waiting_for_mobile_control)
                .equals(AppHost.text(activity, R.id.mobile_control_message))));
        AppHost.run(1500);
        assertFalse(view(R.id.continue_button).isEnabled());
        wds.setRefuseAuthorization(false);
        assertTrue(AppHost.runUntil(5000, () -> view(R.id.continue_button).isEnabled()));
        tap(R.id.continue_button);
        // Refusing again once the test screen shows must return to the checklist and raise the
        // dialog saying mobile control was disabled.
        wds.setRefuseAuthorization(true);
        assertTrue("stayed on the test", AppHost.runUntil(5000, () -> shown() instanceof GetConnectedFragment));
        assertTrue(AppHost.runUntil(3000, () -> ShadowDialog.getLatestDialog() != null));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(
                R.string.erc_alert_msg_the_test_stopped_because_mobile_control_was_disabled_from_the_incab_display)));
    }

    @Test
    public void statusSilenceTimesOutTheModeAndLeavesTheTest() throws Exception {
        openTest(R.id.choose_runoff_rowrunoff_container);
        // the main looper takes in no status frame past the 5 s watchdogs (mode, authorization)
        Thread.sleep(StateManager.VARIABLE_TIMEOUT + 500);
        AppHost.idle();
        assertTrue(shown() instanceof GetConnectedFragment);
    }

    @Test
    public void vacuumExitReasonShowsOnTheChecklist() {
        // A sensor fault exit reason makes the ready message the sensor error formatted with 2,
        // and shows the status chevron.
        wds.setVacuumExitReason(VacuumExitReasonCode.VERC_SENSOR_FAULT);
        connect(R.id.choose_runoff_rowrunoff_container);
        assertTrue(AppHost.runUntil(3000, () -> String.format(activity.getString(R.string.sensor_error_multi), 2)
                .equals(AppHost.text(activity, R.id.ready_state_message))));
        assertEquals(View.VISIBLE, view(R.id.planter_status_chevron).getVisibility());
    }

    @Test
    public void targetStepsStopAtTheirLimits() {
        openTest(R.id.choose_runoff_rowrunoff_container);
        enter(R.id.target_population_text, "999800");
        // Typed targets are shown with thousands separators.
        assertEquals("999,800", AppHost.text(activity, R.id.target_population_text));
        plus(R.id.target_population_minus);
        plus(R.id.target_population_minus);
        // Two plus presses from 999,800 end at 1,000,000.
        assertEquals("1,000,000", AppHost.text(activity, R.id.target_population_text));
        enter(R.id.target_ground_speed_text, "0");
        tap(R.id.target_ground_speed_minus);
        // Minus at 0 stays at "0.0", and plus at 100 stays at "100.0".
        assertEquals("0.0", AppHost.text(activity, R.id.target_ground_speed_text));
        enter(R.id.target_ground_speed_text, "100");
        plus(R.id.target_ground_speed_minus);
        assertEquals("100.0", AppHost.text(activity, R.id.target_ground_speed_text));
    }

    /** Opens the Tools screen from the app's launcher with the phone's Wi-Fi connected. */
    private void openTools() {
        Activity splash = AppHost.start(SplashActivity.class);
        // The splash screen asks for the next activity after about 2.1 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Built from the splash intent directly, instead of through AppHost.follow, so the
        // controller is kept for tearDown.
        tools = Robolectric.buildActivity(MobileRunoffActivity.class, next).setup();
        activity = tools.get();
        AppHost.wifiConnected();
    }

    /** Chooses a test and waits for the checklist to allow Continue. */
    private void connect(int testContainer) {
        openTools();
        tap(testContainer);
        assertTrue(shown() instanceof GetConnectedFragment);
        // The checklist may take up to 10 s to enable Continue.
        assertTrue("checklist never allowed Continue", AppHost.runUntil(10000, () -> view(R.id.continue_button).isEnabled()));
    }

    /** Connects for a test and continues to its screen. */
    private void openTest(int testContainer) {
        connect(testContainer);
        tap(R.id.continue_button);
        AppHost.run(1200); // the row spinner takes choices 1 s after the screen shows
        assertTrue(shown() instanceof MainRunoffFragment);
    }

    /** Taps a view the user can see. */
    private void tap(int id) {
        // Fails on a hidden view, naming its resource entry, instead of clicking it unseen.
        assertTrue(activity.getResources().getResourceEntryName(id) + " is not shown", view(id).isShown());
        view(id).performClick();
        AppHost.idle();
    }

    /** Types a target into its key-pad field and presses the keyboard's Done. */
    private void enter(int id, String value) {
        // Tapping first also asserts the field is shown before text is typed into it.
        tap(id);
        AppHost.enter((TextView) view(id), value);
        AppHost.idle();
    }

    /** Presses the plus button that sits beside the given minus button. */
    private void plus(int minusId) {
        ViewGroup buttons = (ViewGroup) view(minusId).getParent();
        // The plus button is the minus button's next sibling in the same parent, so this relies on
        // that layout order.
        View plus = buttons.getChildAt(buttons.indexOfChild(view(minusId)) + 1);
        assertTrue(plus.isShown());
        plus.performClick();
        AppHost.idle();
    }

    /**
     * Searches the view tree depth-first for a TextView whose text matches exactly.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Fragment shown() {
        // Null when no fragment is in the container.
        return AppHost.fragmentIn(activity, R.id.mobile_runoff_fragment_container);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }
}
