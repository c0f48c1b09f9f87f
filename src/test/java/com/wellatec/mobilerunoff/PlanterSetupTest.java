/*
 * Drives the planter setup screens through Robolectric, starting at SplashActivity, against the
 * WdsStandIn that AppHost.wds() returns. Each test first sets that WDS up as outdated, failing its
 * upload or reporting a vacuum exit reason. It then calls connect to reach the connect checklist
 * in MobileRunoffActivity and polls the fragment container or single views with AppHost.runUntil
 * until the expected screen or text appears. Every activity built along the way is kept in
 * started, so tearDown can close them and reset the WDS settings before the next test begins.
 * Helpers launch started intents by hand, send synthetic two-finger taps and count visible texts.
 */
package com.wellatec.mobilerunoff;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.activities.DiagnosticsMenuActivity;
import com.wellatec.mobilerunoff.activities.MobileRunoffActivity;
import com.wellatec.mobilerunoff.activities.SplashActivity;
import com.wellatec.mobilerunoff.fragments.GetConnectedFragment;
import com.wellatec.mobilerunoff.fragments.MainRunoffFragment;
import com.wellatec.mobilerunoff.fragments.SoftwareUpdateAcceptFragment;
import com.wellatec.mobilerunoff.fragments.SoftwareUpdateFailedFragment;
import com.wellatec.mobilerunoff.fragments.SoftwareUpdateProgressFragment;
import com.wellatec.mobilerunoff.fragments.SoftwareUpdateWaitingToReconnectFragment;
import com.wellatec.mobilerunoff.fragments.VacuumHelpFragment;
import com.wellatec.mobilerunoff.fragments.VacuumSetupFragment;
import com.wellatec.mobilerunoff.managers.ConnectionManager;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.widgets.PieIcon;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.StateStatusClass.AuthorizationState;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.wds.WdsStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The planter setup screens, run from the app's start against the WDS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlanterSetupTest {

    /**
     * Controllers of every activity that launch() builds, in start order. SplashActivity, which
     * AppHost.start opens, is not in it. tearDown walks the list backwards, so an activity closes
     * before the one that started it.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /**
     * Set by connect; fragment, click and byDescription all look up views in it, so each test must
     * call connect before using them.
     */
    private MobileRunoffActivity app;

    /**
     * Puts the WDS back to current, uploading and without an exit reason, closes the launched
     * activities and waits up to 5 s for the ConnectionManager to report the WDS disconnected, so
     * no test inherits another's connection or settings.
     */
    @After
    public void tearDown() {
        WdsStandIn wds = AppHost.wds();
        wds.setOutdated(false);
        wds.setUploadFails(false);
        wds.setVacuumExitReason(null);
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        final ConnectionManager cm = StateManager.getInstance().getConnectionManager();
        AppHost.runUntil(5000, () -> !cm.isWDSConnected());
    }

    @Test
    public void vacuumSetupSendsTargetAndShowsActualPressure() {
        // connect(true) returns only once Continue is enabled, so this click takes effect.
        connect(true);
        click(R.id.continue_button);
        assertTrue(showing(MainRunoffFragment.class, 5000));
        click(R.id.vacuum_button_1); // two vacuums: choose one, then its setup button shows
        click(R.id.vacuum_done_button);
        // byDescription asserts exactly one match inside the shown fragment, so a second view with
        // the same description would fail the test here.
        byDescription(app.getString(R.string.runoff_vacuum_setup_button)).performClick();
        assertTrue(showing(VacuumSetupFragment.class, 5000));

        EditText target = (EditText) app.findViewById(R.id.vacuum_setup_1_text);
        // The click and idle give the field focus before AppHost.enter types into it, as a real
        // tap would.
        target.performClick();
        AppHost.idle();
        AppHost.enter(target, "15.0");
        AppHost.idle();
        assertEquals("15.0", target.getText().toString());
        // the stand-in takes the setpoint and its actual pressure moves to it
        final TextView actual = (TextView) app.findViewById(R.id.vacuum_display_1_pressure);
        assertTrue(AppHost.runUntil(15000, () -> "15.0".equals(actual.getText().toString())));
        assertEquals(View.VISIBLE, app.findViewById(R.id.vacuum_setup_2).getVisibility());
        // Takes the status icon to be the first child of the field's parent; reordering that
        // layout breaks this cast.
        PieIcon status = (PieIcon) ((ViewGroup) target.getParent()).getChildAt(0);
        assertEquals(app.getColor(R.color.jdGreen), status.getFillColor()); // no exit reason: ready
    }

    @Test
    public void chevronOpensVacuumDetails() {
        // Set before connect so the exit reason is already in place when the app first hears from
        // the WDS.
        AppHost.wds().setVacuumExitReason(VacuumExitReasonCode.VERC_SCV_NOT_ENGAGED);
        connect(false);
        final View chevron = app.findViewById(R.id.planter_status_chevron);
        assertTrue(AppHost.runUntil(15000, () -> chevron.getVisibility() == View.VISIBLE));
        ((View) chevron.getParent()).performClick();
        assertTrue(showing(VacuumHelpFragment.class, 5000));
        View help = fragment().getView();
        AppHost.run(500);
        // count skips hidden views, so 2 means two visible copies of the plain-language text after
        // the 500 ms run.
        assertEquals(2, count(help, app.getString(R.string.scv_not_engage_plain)));
    }

    @Test
    public void outOfDateWdsIsUpdatedAndReconnects() throws Exception {
        AppHost.wds().setOutdated(true);
        connect(false);
        final View update = app.findViewById(R.id.wds_update_button);
        assertTrue(AppHost.runUntil(15000, () -> update.getVisibility() == View.VISIBLE));
        assertEquals(app.getString(R.string.planter_software_out_of_date), AppHost.text(app, R.id.wifi_connect_message));
        // One-slot array so the anonymous callback, which can only capture effectively final
        // locals, can hand the progress bar back to the test.
        final ProgressBar[] progress = new ProgressBar[1];
        // Registered before the update click so the callback is in place when the progress
        // fragment's view is created; false means fragments in child managers are not reported.
        app.getFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                if (f instanceof SoftwareUpdateProgressFragment) {
                    progress[0] = (ProgressBar) v.findViewById(R.id.progress_bar);
                }
            }
        }, false);
        update.performClick();
        assertTrue(showing(SoftwareUpdateAcceptFragment.class, 15000));
        // Needs the progress fragment to have been created before the accept screen; had it not
        // been, progress[0] is still null here.
        assertTrue(progress[0].getProgress() > 0);
        byte[] bundled;
        // The bytes the WDS received must equal the asset named by R.string.wds_update_file, byte
        // for byte.
        try (InputStream in = app.getAssets().open(app.getString(R.string.wds_update_file))) {
            bundled = readAll(in);
        }
        assertArrayEquals(bundled, AppHost.wds().getUploadedFile());

        AppHost.wifiConnected(); // the WDS restarts: the phone sees its Wi-Fi change
        assertTrue(showing(SoftwareUpdateWaitingToReconnectFragment.class, 5000));
        // The second Wi-Fi event takes the app from waiting to reconnect back to
        // GetConnectedFragment, which must then report a WDS connection.
        AppHost.wifiConnected();
        assertTrue(showing(GetConnectedFragment.class, 5000));
        assertTrue(AppHost.runUntil(15000,
                () -> app.getString(R.string.connected_to_a_wds).equals(AppHost.text(app, R.id.wifi_connect_message))));
    }

    @Test
    public void failedUploadShowsFailure() {
        AppHost.wds().setOutdated(true);
        AppHost.wds().setUploadFails(true);
        connect(false);
        final View update = app.findViewById(R.id.wds_update_button);
        assertTrue(AppHost.runUntil(15000, () -> update.getVisibility() == View.VISIBLE));
        update.performClick();
        assertTrue(showing(SoftwareUpdateFailedFragment.class, 15000));
        // Exactly one visible TextView in the failure screen carries the failure text.
        assertEquals(1, count(fragment().getView(), app.getString(R.string.runoff_update_failed)));
    }

    @Test
    public void twoFingerDoubleTapOpensDiagnostics() {
        connect(true);
        View title = app.findViewById(R.id.choose_runoff_optimize_textview);
        // peekNextStartedActivity does not consume the queued intent, so assertSame below shows
        // that one two-finger tap queued nothing new.
        Intent before = shadowOf(app).peekNextStartedActivity();
        twoFingerTap(title);
        // Advances the main looper 150 ms between the two taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertSame(before, shadowOf(app).peekNextStartedActivity()); // one tap alone opens nothing
        twoFingerTap(title);
        // getNextStartedActivity consumes the intent; launch builds the activity and records it
        // for tearDown.
        Activity diagnostics = launch(shadowOf(app).getNextStartedActivity());
        assertTrue(diagnostics instanceof DiagnosticsMenuActivity);
        final TextView rows = (TextView) diagnostics.findViewById(R.id.row_count);
        // The row count text is filled in later, hence the wait of up to 10 s; the other fields
        // are read only after it appears.
        assertTrue(AppHost.runUntil(10000, () -> rows.getText().toString().equals("16 " + app.getString(R.string.rows))));
        assertEquals("v1.0", AppHost.text(diagnostics, R.id.app_version));
        assertEquals("1.2.3", AppHost.text(diagnostics, R.id.wds_version_received));
        assertEquals("Planter", AppHost.text(diagnostics, R.id.ssid));
        assertEquals(app.getString(R.string.wds_websocket_uri), AppHost.text(diagnostics, R.id.address));
        // The label is picked from the string array by the enum's protobuf number, so the array's
        // order must follow that numbering.
        assertEquals(app.getResources().getStringArray(R.array.autorization_state_array)
                [AuthorizationState.AUTHORIZATION_MOBILE_AUTHORIZED.getNumber()], AppHost.text(diagnostics, R.id.authorization_state));
        // At least one connect has been counted, since connect already reached the WDS.
        assertTrue(Integer.parseInt(AppHost.text(diagnostics, R.id.connects)) > 0);
    }

    /** From the launcher to the connect checklist of a row runoff; with ready, until Continue is enabled. */
    private void connect(boolean ready) {
        // Called only for its effect, before the splash screen starts.
        AppHost.wds();
        final Activity splash = AppHost.start(SplashActivity.class);
        // The splash screen queues the next activity itself; Robolectric does not start it, so the
        // test waits up to 5 s for the intent and builds it with launch.
        assertTrue(AppHost.runUntil(5000, () -> shadowOf(splash).peekNextStartedActivity() != null));
        app = (MobileRunoffActivity) launch(shadowOf(splash).getNextStartedActivity());
        AppHost.wifiConnected();
        click(R.id.choose_runoff_rowrunoff_container);
        assertTrue(fragment() instanceof GetConnectedFragment);
        if (ready) {
            final View go = app.findViewById(R.id.continue_button);
            // With ready false, callers wait on a condition of their own instead, such as the
            // update button or the chevron showing.
            assertTrue(AppHost.runUntil(15000, go::isEnabled));
        }
    }

    /**
     * Builds the activity class named by the intent's component and runs it through setup,
     * recording the controller in started. An unknown class name becomes an IllegalStateException.
     */
    private Activity launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sends down, second-finger down, second-finger up and up, with two finger pointers 40 px
     * apart at (10, 10) and (50, 10). Steps with a pointer count of 1 use only the first entry of
     * each array.
     */
    private static void twoFingerTap(View view) {
        long down = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] pointers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            pointers[i].id = i;
            pointers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i].x = 10 + 40 * i;
            coords[i].y = 10;
        }
        // Puts pointer index 1 into the action's index bits, so the POINTER_DOWN and POINTER_UP
        // steps refer to the second finger; for example, ACTION_POINTER_DOWN 5 with 1 << 8 gives
        // 261.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int[][] steps = {{MotionEvent.ACTION_DOWN, 1}, {MotionEvent.ACTION_POINTER_DOWN | second, 2},
                {MotionEvent.ACTION_POINTER_UP | second, 2}, {MotionEvent.ACTION_UP, 1}};
        for (int[] step : steps) {
            // Every step shares the same down time and an event time 50 ms after it, so the whole
            // tap happens at one instant; each event is recycled after dispatch.
            MotionEvent event = MotionEvent.obtain(down, down + 50, step[0], step[1], pointers, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * True only once the container holds a fragment of the type that is also resumed within
     * millis; an added fragment that is not yet resumed does not count.
     */
    private boolean showing(final Class<? extends Fragment> type, long millis) {
        return AppHost.runUntil(millis, () -> type.isInstance(fragment()) && fragment().isResumed());
    }

    private Fragment fragment() {
        return AppHost.fragmentIn(app, R.id.mobile_runoff_fragment_container);
    }

    private void click(int id) {
        app.findViewById(id).performClick();
        // Idles after the click so the work the click posted has run before the caller asserts
        // anything.
        AppHost.idle();
    }

    private View byDescription(String description) {
        ArrayList<View> found = new ArrayList<>();
        fragment().getView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, found.size());
        return found.get(0);
    }

    /** How many shown TextViews under root read exactly text. */
    private static int count(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int n = root instanceof TextView && text.equals(((TextView) root).getText().toString()) ? 1 : 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                n += count(((ViewGroup) root).getChildAt(i), text);
            }
        }
        return n;
    }

    /**
     * Copies in 4096-byte chunks until read returns -1; a 10000-byte asset arrives as 4096, 4096
     * and 1808 bytes.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
