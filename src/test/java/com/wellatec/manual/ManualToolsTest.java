/*
 * Checks the manual's tools and branches: presets, progress reset, documents, the analytics
 * opt-in, feedback, DTC lookup, the icon glossary, and how filtering by setup answers changes the
 * cards shown. Setup waits for the sections, setup questions and DTC lookup to load, makes
 * AsyncTasks run inline, builds GoAppActivity on a kept controller, accepts the disclaimer and
 * answers the setup through the drawer. Every action goes through click, confirm or pick, which
 * end by letting the main looper idle for two seconds, so each assertion sees the screen settled.
 * The drawer and welcome-list helpers find items by their shown text.
 */
package com.wellatec.manual;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatec.manual.fragment.AnalyticsOptInDialogFragment;
import com.wellatec.manual.fragment.CardFlipperFragment;
import com.wellatec.manual.fragment.ChangePresetFragment;
import com.wellatec.manual.fragment.ChangeSingleSettingDialogFragment;
import com.wellatec.manual.fragment.DTCLookupEntryDialogFragment;
import com.wellatec.manual.fragment.DTCLookupFragment;
import com.wellatec.manual.fragment.DisclaimerDialogFragment;
import com.wellatec.manual.fragment.HtmlDocumentDialogFragment;
import com.wellatec.manual.fragment.IconGlossaryEntryDialogFragment;
import com.wellatec.manual.fragment.IconGlossaryFragment;
import com.wellatec.manual.fragment.JumpToDialogFragment;
import com.wellatec.manual.fragment.SectionFragment;
import com.wellatec.manual.fragment.SpecifyImplementDialogFragment;
import com.wellatec.manual.fragment.WelcomeFragment;
import com.wellatec.manual.model.ManualModelManager;
import com.wellatec.manual.model.manual.Card;
import com.wellatec.manual.model.manual.Section;
import com.wellatec.manual.utils.DTCLookupUtility;
import com.wellatec.manual.view.CardPager;
import com.wellatec.manual.view.WellatecAutoCompleteTextView;
import com.wellatec.mobilerunoff.AppHost;
import com.wellatec.mobilerunoff.activities.GoAppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The manual's tools and branches, in GoAppActivity as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualToolsTest {

    /**
     * The activity under test; reassigned after a rebuild, so views found before a recreate must
     * be looked up again.
     */
    private GoAppActivity app;
    private ActivityController<GoAppActivity> screen;

    /** First use done: the disclaimer accepted and a first preset (1700, 12 rows) set up. */
    @Before
    public void firstUseDone() {
        // Fails the test unless AppHost.runUntil, given 10000, sees the sections, setup questions
        // and DTC lookup all loaded.
        assertTrue(AppHost.runUntil(10000, () -> mm().getManualSections() != null
                && mm().getSetupQuestions() != null && mm().getDTCLookup() != null));
        // From here each AsyncTask runs at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        ManualApplication.getStoredDataManager().setIsFirstUse(false, context);
        screen = AppHost.screen(GoAppActivity.class);
        app = screen.get();
        settle();
        // The disclaimer still shows with first use turned off, and accepting it leads to the
        // welcome screen.
        click(AppHost.added(app, DisclaimerDialogFragment.class).getView().findViewById(R.id.accept));
        assertTrue(AppHost.fragmentIn(app, R.id.fragment_content_container) instanceof WelcomeFragment);
        // The drawer's Model setting opens the setup dialog.
        click(drawer("Model"));
        // Two answers are enough for model 1700; 1775NT asks a third question, as the preset test
        // shows.
        answerSetup("1700", "12");
        assertTrue(mm().getSetupQuestionsAnswered());
    }

    @Test
    public void presetsSwitchCreateDelete() {
        // Before anything else only the preset from setup exists, so the list holds one row.
        click(app.findViewById(R.id.change_preset));
        assertTrue(AppHost.fragmentIn(app, R.id.fragment_content_container) instanceof ChangePresetFragment);
        ListView presets = app.findViewById(R.id.preset_list_view);
        assertEquals(1, presets.getCount());
        click(app.findViewById(R.id.create_new_preset_button));
        // Creating a preset first asks for confirmation in an alert.
        confirm(AlertDialog.BUTTON_POSITIVE);
        answerSetup("1775NT", "16", "Yes");
        assertEquals("1775NT", mm().getCurrentProfile().getProfileName());

        click(app.findViewById(R.id.change_preset));
        // The list is looked up again, because returning to this screen builds its views anew.
        presets = app.findViewById(R.id.preset_list_view);
        assertEquals(2, presets.getCount());
        // The newer preset sits at position 0, so position 1 is the 1700 preset; switching also
        // needs confirmation.
        presets.performItemClick(presets.getChildAt(1), 1, 1);
        confirm(AlertDialog.BUTTON_POSITIVE);
        assertEquals("1700", mm().getCurrentProfile().getProfileName());

        // Edit mode shows the delete buttons on the rows.
        click(app.findViewById(R.id.edit));
        click(presets.getChildAt(0).findViewById(R.id.delete_button));
        confirm(AlertDialog.BUTTON_POSITIVE);
        // The adapter's count drops along with the model's list, and 1700 remains current.
        assertEquals(1, presets.getAdapter().getCount());
        assertEquals(1, mm().getProfileListSize());
        assertEquals("1700", mm().getCurrentProfile().getProfileName());
    }

    @Test
    public void resetProgressOfOneSectionThenAll() {
        Section[] sections = mm().getManualSections();
        // The first card of each section is marked done directly in the model, so the reset's
        // effect can be seen on both.
        Card setup = sections[0].getChapters()[0].getSubchapters()[0].getCards()[0];
        Card field = sections[1].getChapters()[0].getSubchapters()[0].getCards()[0];
        setup.setCompleted(true);
        field.setCompleted(true);

        click(drawer("Planter Setup"));
        // Resetting one section leaves the other section's progress alone.
        assertEquals("Reset the progress of Planter Setup?", confirm(AlertDialog.BUTTON_POSITIVE));
        assertFalse(setup.isCompleted());
        assertTrue(field.isCompleted());

        click(drawer(app.getString(R.string.reset_all)));
        // With two sections the message joins them as "Planter Setup, and Field Operation".
        assertEquals("Reset the progress of Planter Setup, and Field Operation?", confirm(AlertDialog.BUTTON_POSITIVE));
        assertFalse(field.isCompleted());
    }

    @Test
    public void documentsOptInAndFeedback() {
        // Each pair holds the drawer label's string id and the title the document dialog should
        // show.
        for (int[] doc : new int[][]{{R.string.eula, R.string.eula_title}, {R.string.third_party, R.string.third_party_title}}) {
            click(drawer(app.getString(doc[0])));
            View view = AppHost.added(app, HtmlDocumentDialogFragment.class).getView();
            assertEquals(app.getString(doc[1]), AppHost.text(view, R.id.title));
            // The WebView's last loadDataWithBaseURL call must carry markup, shown by a "<" in the
            // data.
            assertTrue(shadowOf((WebView) view.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data.contains("<"));
            click(view.findViewById(R.id.close));
            assertNull(AppHost.added(app, HtmlDocumentDialogFragment.class));
        }

        // The application is reached through its data source to read the analytics flag.
        ManualApplication manual = ((ManualApplication.ManualApplicationDataSource) app.getApplication()).getGoAppApplication();
        boolean optedOut = manual.isOptOutAnalytics();
        click(drawer(app.getString(R.string.analytics_optin)));
        View optIn = AppHost.added(app, AnalyticsOptInDialogFragment.class).getView();
        // The box is ticked exactly when the user has not opted out.
        assertEquals(!optedOut, ((CheckBox) optIn.findViewById(R.id.optin_checkbox)).isChecked());
        click(optIn.findViewById(R.id.analytics_optin));
        // One click turns the flag to the negation of its old value.
        assertEquals(!optedOut, manual.isOptOutAnalytics());
        click(optIn.findViewById(R.id.optin_actionbar_close));

        // Both kinds of document outlast a rebuilt screen, even while they are still loading.
        app.showEULA();
        app.showAnalyticsOptIn();
        // Both dialogs are added before the rebuild rather than left as pending transactions.
        app.getFragmentManager().executePendingTransactions();
        app = screen.recreate().get();
        settle();
        // Views are found again in the rebuilt activity.
        View eula = AppHost.added(app, HtmlDocumentDialogFragment.class).getView();
        assertEquals(app.getString(R.string.eula_title), AppHost.text(eula, R.id.title));
        assertTrue(shadowOf((WebView) eula.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data.contains("<"));
        optIn = AppHost.added(app, AnalyticsOptInDialogFragment.class).getView();
        assertTrue(shadowOf((WebView) optIn.findViewById(R.id.optin_webview)).getLastLoadDataWithBaseURL().data.contains("<"));
        click(optIn.findViewById(R.id.optin_actionbar_close));
        click(eula.findViewById(R.id.close));

        click(drawer(app.getString(R.string.feedback)));
        // Feedback starts a chooser wrapping a SENDTO mailto intent whose address and subject come
        // from resources.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals(app.getString(R.string.feedback_email), email.getData().getSchemeSpecificPart());
        assertEquals(app.getString(R.string.feedback_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void dtcLookupWithHistory() {
        WellatecAutoCompleteTextView code = openDtcLookup();
        // Typing "523310" offers "523310.03" first; picking it opens that code's entry.
        pick(code, "523310", "523310.03");
        View entry = AppHost.added(app, DTCLookupEntryDialogFragment.class).getView();
        assertEquals("523310.03", AppHost.text(entry, R.id.dtclookup_entry_title));
        assertEquals("Seed meter motor current is low.", AppHost.text(entry, R.id.dtclookup_entry_body));
        click(entry.findViewById(R.id.dtclookup_entry_close));
        // Leaving and reopening the lookup shows the history, headed by the historical-results
        // row.
        toWelcome();
        code = openDtcLookup();
        ListAdapter suggestions = code.getAdapter();
        assertEquals(app.getString(R.string.dtc_lookup_historicalresults), suggestions.getItem(0));
        assertEquals("523310.03", suggestions.getItem(1));
        // With the history full, a code viewed again moves to the front and none is lost.
        for (String seen : new String[] {"1", "2", "3", "4", "2"}) {
            // Before this loop the history holds "523310.03". After 1 to 4 it reads 4, 3, 2, 1,
            // 523310.03; viewing 2 again takes it out of the middle and puts it first, so all five
            // entries remain.
            DTCLookupUtility.addRecentlyViewedCode(app, seen);
        }
        assertEquals(Arrays.asList("2", "4", "3", "1", "523310.03"), DTCLookupUtility.getRecentlyViewedCodes(app));
    }

    @Test
    public void iconGlossaryJumpToAndEntry() {
        openFromWelcome(app.getString(R.string.icon_glossary));
        assertTrue(AppHost.fragmentIn(app, R.id.fragment_content_container) instanceof IconGlossaryFragment);
        ExpandableListView list = app.findViewById(R.id.icon_glossary_list);
        // Index of the last glossary group; the jump-to list has one row for each group in the
        // same order.
        int last = list.getExpandableListAdapter().getGroupCount() - 1;

        click(app.findViewById(R.id.icon_glossary_jumpto));
        ListView jumpTo = AppHost.added(app, JumpToDialogFragment.class).getView().findViewById(R.id.jump_to_dialog_listview);
        assertEquals("Seed Meter", jumpTo.getAdapter().getItem(last));
        // Choosing a row closes the dialog and selects that group's flat position in the glossary.
        jumpTo.performItemClick(jumpTo.getChildAt(last), last, last);
        settle();
        assertNull(AppHost.added(app, JumpToDialogFragment.class));
        assertEquals(list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(last)),
                list.getSelectedItemPosition());

        // The flat position of the last group's first child; the row view is found relative to the
        // first visible position.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(last, 0));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, 0);
        settle();
        View entry = AppHost.added(app, IconGlossaryEntryDialogFragment.class).getView();
        // Tapping that child opens its entry, titled Vacuum.
        assertEquals("Vacuum", AppHost.text(entry, R.id.icon_glossary_entry_title));
    }

    @Test
    public void branches() {
        // A chapter whose sub-chapter needs the control rod card stays shut and says so.
        openFromWelcome("Planter Setup");
        assertTrue(AppHost.fragmentIn(app, R.id.fragment_content_container) instanceof SectionFragment);
        ExpandableListView chapters = app.findViewById(R.id.chapter_list);
        // Group 2 of Planter Setup's chapters needs the control rod card, so a toast explains and
        // the group stays collapsed.
        clickGroup(chapters, 2);
        assertEquals(app.getString(R.string.set_control_rod_depth), ShadowToast.getTextOfLatestToast());
        assertFalse(chapters.isGroupExpanded(2));

        // A changed setup answer refilters the cards shown: 16 rows adds the row extension card.
        toWelcome();
        // The card count of the first Field Operation chapter before the rows answer changes.
        int cards = checksCardCount();
        toWelcome();
        click(drawer("Rows"));
        View page = AppHost.added(app, ChangeSingleSettingDialogFragment.class).getView();
        ListView answers = page.findViewById(R.id.single_question_answer_list);
        // Position 1 in the answer list is taken as 16 rows, the answer that adds a card.
        answers.performItemClick(answers.getChildAt(1), 1, 1);
        click(page.findViewById(R.id.save_button));
        assertEquals(cards + 1, checksCardCount());
        // Saving again without a tap keeps that answer.
        toWelcome();
        click(drawer("Rows"));
        // Saving with no tap keeps the 16-row answer rather than resetting it.
        click(AppHost.added(app, ChangeSingleSettingDialogFragment.class).getView().findViewById(R.id.save_button));
        assertEquals(cards + 1, checksCardCount());

        // An unknown DTC code offers no entry, only the no-results row.
        toWelcome();
        // An unknown code's first suggestion is the no-results row, and picking it opens no entry.
        pick(openDtcLookup(), "999999", app.getString(R.string.dtc_lookup_noresults));
        assertNull(AppHost.added(app, DTCLookupEntryDialogFragment.class));
    }

    private int checksCardCount() {
        openFromWelcome("Field Operation");
        ExpandableListView chapters = app.findViewById(R.id.chapter_list);
        // Group 0 is expanded before its first child is clicked, so that child has a flat
        // position.
        clickGroup(chapters, 0);
        int flat = chapters.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        chapters.performItemClick(chapters.getChildAt(flat - chapters.getFirstVisiblePosition()), flat, 0);
        settle();
        assertTrue(AppHost.fragmentIn(app, R.id.fragment_content_container) instanceof CardFlipperFragment);
        // Counts the cards in the pager's adapter, not only those drawn.
        return ((CardPager) app.findViewById(R.id.card_flipper)).getAdapter().getCount();
    }

    /** Back to the welcome list, as the app's close and reset do (Robolectric's back only finishes). */
    private void toWelcome() {
        app.popBackstackToWelcome();
        settle();
    }

    private void clickGroup(ExpandableListView list, int group) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        // The group index is passed as the item id.
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, group);
        settle();
    }

    private WellatecAutoCompleteTextView openDtcLookup() {
        openFromWelcome(app.getString(R.string.dtc_lookup));
        assertTrue(AppHost.fragmentIn(app, R.id.fragment_content_container) instanceof DTCLookupFragment);
        return app.findViewById(R.id.dtclookup_autocomplete_text);
    }

    /** Types into the DTC field and picks the suggestion shown for it. */
    private void pick(WellatecAutoCompleteTextView field, String typed, String suggestion) {
        // Filtering runs after the text changes, so the suggestions are awaited before picking.
        field.setText(typed);
        // Waits, up to the 3000 given to AppHost.runUntil, until the first suggestion is the one
        // expected.
        assertTrue(AppHost.runUntil(3000, () -> field.getAdapter().getCount() > 0
                && suggestion.equals(field.getAdapter().getItem(0))));
        field.showDropDown();
        settle();
        // Selecting row 0 and completing acts as a user's pick from the drop-down.
        field.setListSelection(0);
        field.performCompletion();
        settle();
    }

    private void openFromWelcome(String name) {
        ListView sections = app.findViewById(R.id.section_list);
        for (int i = 0; i < sections.getCount(); i++) {
            Object item = sections.getItemAtPosition(i);
            // Only Section items are matched, so any other rows in the list are passed over.
            if (item instanceof Section && name.equals(((Section) item).getSection())) {
                sections.performItemClick(sections.getChildAt(i - sections.getFirstVisiblePosition()), i, i);
                settle();
                return;
            }
        }
        // The failure message is the name that was not found.
        throw new AssertionError(name);
    }

    /** Walks the setup dialog showing, one answer a question, and closes it on the last page. */
    private void answerSetup(String... answers) {
        AppHost.answerSetup(app, answers);
        // The dialog must be gone once the last page is answered.
        assertNull(AppHost.added(app, SpecifyImplementDialogFragment.class));
    }

    /** The view in the drawer's menu that shows this text. */
    private View drawer(String text) {
        ListView menu = app.findViewById(R.id.main_menu);
        for (int i = 0; i < menu.getCount(); i++) {
            // Each position is scrolled into view in turn so its row exists before it is searched.
            menu.setSelection(i);
            settle();
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches substrings regardless of case, so the check below keeps
            // only a view whose whole text equals the label.
            menu.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (((TextView) view).getText().toString().equals(text)) {
                    return view;
                }
            }
        }
        throw new AssertionError(text);
    }

    /** Clicks the view, or the nearest of its parents that takes clicks. */
    private void click(View view) {
        View target = view;
        // Walks up the parents until one has a click listener, so a label inside a clickable row
        // triggers the row.
        while (!target.hasOnClickListeners()) {
            target = (View) target.getParent();
        }
        target.performClick();
        settle();
    }

    /** Presses a button of the last alert shown and returns its message. */
    private String confirm(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The message is read before the button is pressed.
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(button).performClick();
        settle();
        return message;
    }

    private static ManualModelManager mm() {
        // Looked up on every call rather than held in a field.
        return ManualApplication.getModelManager();
    }

    private static void settle() {
        // Two seconds of looper time after each action, enough for the transitions these tests
        // wait on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
