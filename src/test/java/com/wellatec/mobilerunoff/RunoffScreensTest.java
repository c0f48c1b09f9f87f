/*
 * Exercises the app's screens that need no planter, or only the WdsStandIn: choosing a test type,
 * the demo runoff and demo vacuum setup, the diagnostic log and its share, the main menu rows,
 * presets built from the manual's setup answers and the feedback form. Most tests open the Tools
 * screen with tools(), which keeps its controller in a field so leaveTools can close it between
 * loop passes and after each test. Time moves only when a test advances the paused main looper:
 * settle idles it for a fixed span, and click, enter and row call settle after acting, so the next
 * assertion sees the posted work done.
 */
package com.wellatec.mobilerunoff;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.wellatec.goplant.R;
import com.wellatec.jdfeedback.FeedbackActivity;
import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.fragment.AnalyticsOptInDialogFragment;
import com.wellatec.manual.fragment.DisclaimerDialogFragment;
import com.wellatec.manual.fragment.HtmlDocumentDialogFragment;
import com.wellatec.manual.model.manual.Card;
import com.wellatec.mobilerunoff.activities.DiagnosticLogActivity;
import com.wellatec.mobilerunoff.activities.DiagnosticLogNewNoteActivity;
import com.wellatec.mobilerunoff.activities.DiagnosticsMenuActivity;
import com.wellatec.mobilerunoff.activities.GoAppActivity;
import com.wellatec.mobilerunoff.activities.JDActivity;
import com.wellatec.mobilerunoff.activities.MainMenuActivity;
import com.wellatec.mobilerunoff.activities.MobileRunoffActivity;
import com.wellatec.mobilerunoff.activities.PresetDetailActivity;
import com.wellatec.mobilerunoff.adapters.MainMenuRecyclerViewAdapter;
import com.wellatec.mobilerunoff.fragments.ChooseRunoffTypeFragment;
import com.wellatec.mobilerunoff.fragments.DemoRunoffFragment;
import com.wellatec.mobilerunoff.fragments.DemoVacuumSetupFragment;
import com.wellatec.mobilerunoff.fragments.GetConnectedFragment;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.models.MenuItem;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The runoff app's own screens, from MobileRunoffActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class RunoffScreensTest {

    @Test
    public void chooseTestLeadsWhereEachChoiceGoes() {
        int[] rows = {R.id.choose_runoff_rowrunoff_container, R.id.choose_runoff_meterrunoff_container};
        TestType[] types = {TestType.TESTTYPE_ROW_RUNOFF, TestType.TESTTYPE_METER_RUNOFF};
        // rows and types pair by index; each pass opens a new Tools screen and closes it before
        // the next, so no choice reaches a screen the previous pass left behind.
        for (int i = 0; i < rows.length; i++) {
            MobileRunoffActivity app = tools();
            click(app.findViewById(rows[i]));
            assertTrue(shown(app) instanceof GetConnectedFragment);
            // The connect screen receives the test type as its ordinal in its arguments, while
            // StateManager holds the enum itself in the outgoing control values.
            assertEquals(types[i].ordinal(), shown(app).getArguments().getInt(JDActivity.SELECTED_TEST_TYPE));
            assertEquals(types[i], StateManager.getInstance().getOutgoingControlValues().getTestType());
            leaveTools();
        }
        // The demo screen, opened last, is closed by the @After run of leaveTools.
        MobileRunoffActivity app = tools();
        click(app.findViewById(R.id.choose_runoff_type_demo_button));
        assertTrue(shown(app) instanceof DemoRunoffFragment);
        assertEquals(View.GONE, app.findViewById(R.id.bottom_nav_include).getVisibility());
    }

    @Test
    public void demoRunoffAndDemoVacuumSetupWithoutAPlanter() {
        MobileRunoffActivity app = tools();
        click(app.findViewById(R.id.choose_runoff_type_demo_button));
        settle(1000);
        Spinner rows = app.findViewById(R.id.row_unit_spinner);
        // The index is zero-based, so selecting 2 shows the third row unit, "Row 3".
        rows.setSelection(2);
        settle();
        assertEquals("Row 3", AppHost.text(app, R.id.row_unit_text));
        enter(app, R.id.target_population_text, ""); // an empty entry, then −: the no-value placeholder
        click(app.findViewById(R.id.target_population_minus));
        assertEquals(app.getString(R.string.unit_no_value), AppHost.text(app, R.id.target_population_text));
        enter(app, R.id.target_population_text, "32000");
        // The typed 32000 is shown with a grouping separator.
        assertEquals("32,000", AppHost.text(app, R.id.target_population_text));
        enter(app, R.id.target_ground_speed_text, "6.5");
        assertEquals("6.5", AppHost.text(app, R.id.target_ground_speed_text));

        // The swipe starts the demo runoff; its first values arrive after about 1500 ms.
        AppHost.swipe(app.findViewById(R.id.swipe_button));
        settle(1500); // the first tick
        assertEquals(View.GONE, app.findViewById(R.id.swipe_button).getVisibility());
        assertEquals(View.VISIBLE, app.findViewById(R.id.stop_button).getVisibility());
        Set<String> speeds = new HashSet<>();
        // Five readings 1000 ms apart; each population must be between 31680 and 32000, that is,
        // at most 1% (320) under the 32000 target.
        for (int tick = 0; tick < 5; tick++) {
            // Separators are stripped before parsing, so "31,850" reads as 31850.
            int population = Integer.parseInt(AppHost.text(app, R.id.population_signal_text).replace(",", ""));
            assertTrue(population <= 32000 && population >= 31680);
            assertTrue(AppHost.text(app, R.id.singulation_text).endsWith("%"));
            speeds.add(AppHost.text(app, R.id.meter_speed_text));
            settle(1000);
        }
        // At least two different meter speeds over five readings, so the demo's speed changes from
        // tick to tick.
        assertTrue(speeds.size() > 1);
        click(app.findViewById(R.id.stop_button));
        // The stop button shows the stopping text at once; 1000 ms later the swipe button is back
        // and singulation reads as no value.
        assertEquals(app.getString(R.string.stopping_runoff), AppHost.text(app, R.id.stop_button));
        settle(1000);
        assertEquals(View.VISIBLE, app.findViewById(R.id.swipe_button).getVisibility());
        assertEquals(View.GONE, app.findViewById(R.id.stop_button).getVisibility());
        assertEquals(app.getString(R.string.unit_no_value), AppHost.text(app, R.id.singulation_text));

        click(app.findViewById(R.id.vacuum_button_2));
        click(app.findViewById(R.id.vacuum_done_button));
        // Tapping the target text opens the demo vacuum setup with vacuum 2's field already
        // focused.
        click(app.findViewById(R.id.vacuum_control_target_text));
        assertTrue(shown(app) instanceof DemoVacuumSetupFragment);
        EditText target = app.findViewById(R.id.vacuum_setup_2_text);
        assertTrue(target.hasFocus());
        AppHost.enter(target, "12.5");
        settle();
        assertEquals("12.5", AppHost.text(app, R.id.vacuum_setup_2_text));
        // After another 1000 ms the displayed pressure of vacuum 2 equals its new setpoint.
        settle(1000);
        assertEquals("12.5", AppHost.text(app, R.id.vacuum_display_2_pressure));
    }

    @Test
    public void diagnosticLogSharesTheNoteAndTheLogsFirstLines() throws Exception {
        AppHost.wds();
        MobileRunoffActivity app = tools();
        click(app.findViewById(R.id.choose_runoff_rowrunoff_container));
        app.onDiagnosticSelected(); // as the connect title's two-finger double tap does
        // Robolectric does not start activities, so each started intent is built by hand with
        // buildActivity(...).setup().
        ActivityController<DiagnosticsMenuActivity> diagnostics = Robolectric.buildActivity(
                DiagnosticsMenuActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        click(diagnostics.get().findViewById(R.id.diagnostics_log_button));
        // Each screen is paused while the one above it is open, and the log resumes after the note
        // finishes, as on a device.
        diagnostics.pause();
        ActivityController<DiagnosticLogActivity> log = Robolectric.buildActivity(
                DiagnosticLogActivity.class, shadowOf(diagnostics.get()).getNextStartedActivity()).setup();
        click(log.get().findViewById(R.id.diagnostic_log_add_note_button));
        Activity note = AppHost.follow(log.get());
        assertTrue(note instanceof DiagnosticLogNewNoteActivity);
        log.pause();
        ((EditText) note.findViewById(R.id.noteText)).setText("Row 3 skips");
        click(note.findViewById(R.id.diagnostic_log_insert_note_button));
        assertTrue(note.isFinishing());
        log.resume();
        settle();

        click(log.get().findViewById(R.id.diagnostic_log_share_button));
        Intent chooser = shadowOf(log.get()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text starts with the note followed by the note delimiter; it must then
        // contain the first two lines of log.txt in the files directory, each ended by a newline.
        assertTrue(shared, shared.startsWith("Row 3 skips" + app.getString(R.string.note_delimmiter)));
        File file = new File(app.getFilesDir(), "log.txt");
        assertTrue(file.exists());
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            assertTrue(shared.contains(reader.readLine() + "\n" + reader.readLine() + "\n"));
        }
    }

    @Test
    public void mainMenuRowsStartWhatTheySay() {
        AppHost.wds();
        MobileRunoffActivity app = tools();
        AppHost.wifiConnected();
        // Waits up to 10 s for StateManager to hold the WDS info, which the version rows read.
        assertTrue(AppHost.runUntil(10000, () -> StateManager.getInstance().hasWDSInfo()));
        click(app.findViewById(R.id.action_menu));
        MainMenuActivity menu = (MainMenuActivity) AppHost.follow(app);
        settle();
        // row matches titles by prefix; the app row is the app label followed by " - ".
        assertNotNull(row(menu, app.getString(R.string.app) + " - "));
        assertNotNull(row(menu, app.getString(R.string.wdc_expected) + " - " + StateManager.getInstance().getRequiredWDSVersion()));
        assertNotNull(row(menu, app.getString(R.string.wdc_actual) + " - " + StateManager.getInstance().getWDSInfo().getVersion()));
        // Opened from Tools, the menu has no reset-progress row; opened from the manual, it does.
        assertNull(row(menu, app.getString(R.string.reset_progress)));

        click(row(menu, app.getString(R.string.analytics_opt_in)));
        // The close button removes the opt-in dialog, after which AppHost.added finds no fragment
        // of that type.
        click(AppHost.added(menu, AnalyticsOptInDialogFragment.class).getView().findViewById(R.id.optin_actionbar_close));
        assertNull(AppHost.added(menu, AnalyticsOptInDialogFragment.class));
        // Each pair is the menu row's title and the title the document dialog must show.
        for (int[] doc : new int[][]{{R.string.end_user_agreement, R.string.eula_title},
                {R.string.compliance, R.string.compliance_title},
                {R.string.third_party_software_notices, R.string.third_party_title}}) {
            click(row(menu, app.getString(doc[0])));
            HtmlDocumentDialogFragment shown = AppHost.added(menu, HtmlDocumentDialogFragment.class);
            assertEquals(app.getString(doc[1]), AppHost.text(shown.getView(), R.id.title));
            click(shown.getView().findViewById(R.id.close));
        }
        click(row(menu, app.getString(R.string.display_simulator)));
        Intent simulator = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, simulator.getAction());
        // The simulator row opens the simulator URL with ACTION_VIEW.
        assertEquals(app.getString(R.string.simulator_url), simulator.getDataString());
    }

    @Test
    public void mainMenuFromTheManualMakesAndShowsPresets() {
        // Waits up to 10 s for the manual to load its setup questions before its screen starts.
        assertTrue(AppHost.runUntil(10000, () -> ManualApplication.getModelManager().hasSetupQuestions()));
        // Async tasks then run at once on the calling thread, so their results are in place after
        // a settle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ManualApplication.getStoredDataManager().setIsFirstUse(false, org.robolectric.RuntimeEnvironment.getApplication());
        GoAppActivity manual = AppHost.start(GoAppActivity.class);
        settle(2000);
        // The disclaimer dialog must be accepted before the manual's menu button is used.
        click(AppHost.added(manual, DisclaimerDialogFragment.class).getView().findViewById(R.id.accept));

        click(manual.findViewById(R.id.menu_button));
        Intent toMenu = shadowOf(manual).getNextStartedActivity();
        MainMenuActivity menu = (MainMenuActivity) AppHost.start(toMenu);
        // A null title finds the button row by row type; clicking its menu button finishes the
        // menu.
        click(row(menu, null).findViewById(R.id.menu_button));
        assertTrue(menu.isFinishing());
        // Robolectric does not pass the finished menu's result back, so RESULT_OK is delivered to
        // the manual by hand for the same intent.
        shadowOf(manual).receiveResult(toMenu, Activity.RESULT_OK, null);
        settle();
        // The answered setup adds a preset row that the later lookup finds by its first answer,
        // "1700".
        AppHost.answerSetup(manual, "1700", "12");

        // Reopened with the same intent so the new preset row is listed.
        menu = (MainMenuActivity) AppHost.start(toMenu);
        click(row(menu, "1700").findViewById(R.id.menu_preset_info_imageView));
        PresetDetailActivity detail = (PresetDetailActivity) AppHost.follow(menu);
        settle();
        // Position 0 of the detail list is the header that carries the preset's name.
        View header = ((RecyclerView) detail.findViewById(R.id.preset_detail_recyclerview)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1700", AppHost.text(header, R.id.preset_detail_header_textview));

        Card card = ManualApplication.getModelManager().getManualSections()[0].getChapters()[0].getSubchapters()[0].getCards()[0];
        // A completed card gives the reset something to clear.
        card.setCompleted(true);
        click(row(menu, menu.getString(R.string.reset_progress)));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(menu.getString(R.string.are_you_sure_reset_progress), shadowOf(confirm).getMessage().toString());
        // Confirming clears the card's completion and finishes the menu.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(card.isCompleted());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void feedbackFormAsksForWhatIsMissingThenMails() {
        MobileRunoffActivity app = tools();
        click(app.findViewById(R.id.action_menu));
        MainMenuActivity menu = (MainMenuActivity) AppHost.follow(app);
        settle();
        click(row(menu, app.getString(R.string.send_feedback)));
        FeedbackActivity form = (FeedbackActivity) AppHost.follow(menu);
        EditText name = form.findViewById(R.id.name_input);
        EditText feedback = form.findViewById(R.id.feedback_input);
        // Contact by yes makes the name required; sending with the name and feedback empty starts
        // nothing and sets an error on both fields.
        click(form.findViewById(R.id.contact_radio_yes));
        shadowOf(form).clickMenuItem(R.id.action_send_feedback);
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(form.getString(R.string.error_feedback_req), feedback.getError().toString());
        assertEquals(form.getString(R.string.error_name_req), name.getError().toString());

        name.setText("Pat Field");
        ((EditText) form.findViewById(R.id.phone_input)).setText("5551234567");
        feedback.setText("The demo is clear.");
        shadowOf(form).clickMenuItem(R.id.action_send_feedback);
        // The send starts a chooser wrapping a SENDTO intent; the mailto URI has no address, and
        // the recipient goes in EXTRA_EMAIL.
        Intent mail = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(form.getString(R.string.app_feedback_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body starts with the feedback text on its own line and also holds the name, the
        // phone and the contact preference with "yes".
        assertTrue(body, body.startsWith("The demo is clear.\n"));
        assertTrue(body, body.contains("Pat Field") && body.contains("123-4567")
                && body.contains(form.getString(R.string.feedback_body_contact_preference) + " " + form.getString(R.string.yes)));
    }

    // ---- helpers

    private ActivityController<MobileRunoffActivity> tools;

    /** The Tools screen, as SplashActivity opens it. */
    private MobileRunoffActivity tools() {
        // Each call replaces the held controller, which is why chooseTest calls leaveTools before
        // calling tools() again.
        tools = AppHost.screen(MobileRunoffActivity.class);
        settle();
        // Fails unless the Tools screen opens on the test-type chooser.
        assertTrue(shown(tools.get()) instanceof ChooseRunoffTypeFragment);
        return tools.get();
    }

    /**
     * Leaves the Tools screen as Android does when the user goes elsewhere. Its connect screen
     * stops listening there; left resumed, it would keep asking the WDS stand-in's port again at
     * once on every failed reply, from test to test (the managers are singletons).
     */
    @After
    public void leaveTools() {
        // The null check lets leaveTools run twice in one test and also in tests that never opened
        // Tools.
        if (tools != null) {
            tools.pause().stop().destroy();
            tools = null;
        }
    }

    private static Fragment shown(Activity app) {
        return AppHost.fragmentIn(app, R.id.mobile_runoff_fragment_container);
    }

    /** The main menu's row whose title starts with the text (null: the button row), scrolled into view. */
    private static View row(MainMenuActivity menu, String title) {
        // Scrolls to the first item whose title starts with the text and settles so its view
        // holder is bound; without the scroll, an off-screen row could have no holder. Returns
        // null when no item matches, which the tests assert as absent.
        RecyclerView list = menu.findViewById(R.id.main_menu_recyclerview);
        java.util.List<MenuItem> items = ((MainMenuRecyclerViewAdapter) list.getAdapter()).getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            if (title == null ? items.get(i).getRowType() == 2 : items.get(i).getTitle().startsWith(title)) {
                list.scrollToPosition(i);
                settle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    /** Taps the field, types the value and presses the keypad's done. */
    private static void enter(Activity app, int id, String value) {
        // Clicks first so the field has focus, as a tap would give it.
        click(app.findViewById(id));
        AppHost.enter(app.findViewById(id), value);
        settle();
    }

    private static void click(View view) {
        view.performClick();
        settle();
    }

    private static void settle() {
        // Half a second is the default span.
        settle(500);
    }

    private static void settle(long millis) {
        // Advances the paused main looper by millis, running every task that falls due in that
        // span, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
