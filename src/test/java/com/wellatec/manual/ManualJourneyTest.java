/*
 * Drives the manual as a user meets it under Robolectric. Each test reaches a screen through a
 * real entry point: the runoff screen's bottom bar, the first-use flow, or a returning user whose
 * preset is built straight in the model. It then taps, swipes and drags through the views shown,
 * and checks both the screen and the model state behind it. Setup waits for the content loaders
 * and then makes AsyncTasks run inline, so later steps only need the main looper advanced. The
 * helpers at the end build MotionEvents by hand and move the looper's clock in fixed steps.
 */
package com.wellatec.manual;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.wellatec.manual.adapter.CardAdapter;
import com.wellatec.manual.fragment.AnalyticsOptInFragment;
import com.wellatec.manual.fragment.ChangeSingleSettingDialogFragment;
import com.wellatec.manual.fragment.ChapterCompleteDialogFragment;
import com.wellatec.manual.fragment.DisclaimerDialogFragment;
import com.wellatec.manual.fragment.SpecifyImplementDialogFragment;
import com.wellatec.manual.fragment.SplashFragment;
import com.wellatec.manual.fragment.WelcomeFragment;
import com.wellatec.manual.model.MachineProfile;
import com.wellatec.manual.model.ManualModelManager;
import com.wellatec.manual.model.manual.Section;
import com.wellatec.manual.model.settings.Question;
import com.wellatec.manual.model.settings.TableData;
import com.wellatec.manual.view.CardPager;
import com.wellatec.manual.view.FirstCardInSubCardView;
import com.wellatec.mobilerunoff.AppHost;
import com.wellatec.mobilerunoff.activities.GoAppActivity;
import com.wellatec.mobilerunoff.activities.MobileRunoffActivity;
import com.wellatec.mobilerunoff.fragments.ChooseRunoffTypeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The manual's screens from the app's own entries, driven through the views they show.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualJourneyTest {

    /**
     * The application-wide model manager, read once in setup; the tests assert on it directly, so
     * it shares state with the screens they drive.
     */
    private ManualModelManager model;
    /**
     * Set only by returningUserWithPreset, and used by walksTheSetupSectionThroughTheCardFlipper
     * to rebuild the screen, so that test needs returningUserWithPreset called first.
     */
    private ActivityController<GoAppActivity> screen;

    @Before
    public void contentLoaded() {
        // The application has started the content loaders; from here on tasks run in turn.
        model = ManualApplication.getModelManager();
        // Fails the test unless AppHost.runUntil, given 10000, reports both the setup questions
        // loaded and the DTC lookup present.
        assertTrue(AppHost.runUntil(10000, () -> model.getSetupQuestions() != null && model.doesDTCLookupExist()));
        AppHost.run(100);
        // Each paused AsyncTask now runs at once on the calling thread, so a task started by a
        // click has finished before the helper's idle returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void opensTheManualFromTheBottomBarAndComesBack() {
        AppHost.wds();
        MobileRunoffActivity runoff = AppHost.start(MobileRunoffActivity.class);
        // Item 0 of the runoff screen's bar is the one that starts the manual.
        tapNavigation(runoff, 0);
        // The intent that is started names its caller in the previous_activity extra.
        assertEquals("MobileRunoffActivity", shadowOf(runoff).peekNextStartedActivity().getStringExtra("previous_activity"));
        // The cast fails the test if the activity followed is not GoAppActivity.
        GoAppActivity manual = (GoAppActivity) AppHost.follow(runoff);
        AppHost.idle();
        assertTrue(content(manual) instanceof SplashFragment);
        // Item 1 of the manual's own bar leads to the tools, whose container must hold
        // ChooseRunoffTypeFragment.
        tapNavigation(manual, 1);
        Activity tools = AppHost.follow(manual);
        AppHost.idle();
        assertTrue(AppHost.fragmentIn(tools, com.wellatec.goplant.R.id.mobile_runoff_fragment_container) instanceof ChooseRunoffTypeFragment);
    }

    @Test
    public void firstUseLeadsToTheSectionList() {
        GoAppActivity activity = firstUse();
        ListView sections = list(content(activity), R.id.section_list);
        // Position 0 is not read as a Section; the first two sections sit at positions 1 and 2.
        assertEquals("Planter Setup", ((Section) sections.getItemAtPosition(1)).getSection());
        assertEquals("Field Operation", ((Section) sections.getItemAtPosition(2)).getSection());
        assertEquals(View.VISIBLE, activity.findViewById(com.wellatec.goplant.R.id.bottom_navigation_container).getVisibility());
    }

    @Test
    public void disclaimerIsAcceptedAfterTheScreenIsRebuilt() {
        ActivityController<GoAppActivity> screen = AppHost.screen(GoAppActivity.class);
        // Once the splash time has passed, the disclaimer is up before the rebuild.
        later(SplashFragment.SPLASH_DURATION);
        // recreate destroys the activity and builds a new one on the same controller, so the
        // disclaimer found next is the restored one.
        GoAppActivity activity = screen.recreate().get();
        later(500);
        click(shown(activity, DisclaimerDialogFragment.class).getView(), R.id.accept);
        later(500);
        assertTrue(content(activity) instanceof AnalyticsOptInFragment);
    }

    @Test
    public void setupQuestionsCreateAPreset() {
        GoAppActivity activity = firstUse();
        ViewFlipper pages = (ViewFlipper) shown(activity, SpecifyImplementDialogFragment.class).getView()
                .findViewById(R.id.question_pages);
        // yes_specify on the first page leads into the questions.
        click(pages.getCurrentView(), R.id.yes_specify);
        answer(pages, "1775NT");
        answer(pages, "12");
        // Asked only because of the model chosen.
        answer(pages, "Yes");
        click(pages.getCurrentView(), R.id.okay_button);
        // One profile exists afterwards, named after the model answered.
        assertEquals(1, model.getProfileListSize());
        assertEquals("1775NT", model.getCurrentProfile().getProfileName());
        assertTrue(model.getSetupQuestionsAnswered());
        assertFalse(ManualApplication.getStoredDataManager().getIsFirstUse(activity));
        // The second visible sub-chapter of the first chapter depends on the answers, which shows
        // the manual was filtered by them.
        assertEquals("Fertilizer System", model.getManualSections()[0].getChapters()[0].getVisibleSubchapters()[1].getSubchapter());
    }

    @Test
    public void walksTheSetupSectionThroughTheCardFlipper() {
        // Also sets the screen field that the rebuild further down uses.
        GoAppActivity activity = returningUserWithPreset();
        // Position 1 of the section list is Planter Setup.
        clickItem(list(content(activity), R.id.section_list), 1);
        frames(activity, 1000);
        ListView chapters = list(content(activity), R.id.chapter_list);
        clickItem(chapters, 1);
        clickItem(chapters, 2);
        frames(activity, 1000);
        CardPager pager = (CardPager) content(activity).getView().findViewById(R.id.card_flipper);

        // Hitching: additional info, complete, a yes/no decision, then the rest of the chapter.
        View card = current(pager);
        // The card keeps its view after the flip, so card is read again for rear_info and used for
        // return_to_card.
        click(card, R.id.additional_info);
        frames(activity, 1000);
        assertTrue(AppHost.text(card, R.id.rear_info).contains("lower the planter"));
        click(card, R.id.return_to_card);
        // Completing this card brings the yes/no card checked next.
        click(card, R.id.card_complete_button);
        frames(activity, 1000);
        click(current(pager), R.id.yes_button);
        frames(activity, 1000);
        assertEquals("Connect the hydraulic hoses to the tractor.", AppHost.text(current(pager), R.id.card_description));
        // Four more completions finish the chapter, with 1500 ms of frames after each, and raise
        // the chapter-complete dialog.
        for (int i = 0; i < 4; i++) {
            click(current(pager), R.id.card_complete_button);
            frames(activity, 1500);
        }
        View done = shown(activity, ChapterCompleteDialogFragment.class).getView();
        assertEquals("You have completed Hitch and Frame. Continue with Row Units?", AppHost.text(done, R.id.completion_label));
        // yes goes straight on to Row Units.
        click(done, R.id.yes);
        frames(activity, 1000);

        // Row Units: a table option, then a local setting that brings in the vacuum card.
        clickItem((ListView) current(pager).findViewById(R.id.option_list), 1);
        // Row 1 of the option list stores option id "2" under PS-08.
        assertEquals("2", ((TableData) model.getConfiguration().getCardSetting("PS-08")).getOptionId());
        swipeNext(activity, pager);
        swipeNext(activity, pager);
        // Row 0 on this card sets the local setting that the vacuum card depends on.
        clickItem((ListView) current(pager).findViewById(R.id.option_list), 0);
        swipeNext(activity, pager);
        assertEquals("Check the vacuum hose at each meter.", AppHost.text(current(pager), R.id.card_description));
        click(current(pager), R.id.card_complete_button);
        frames(activity, 1000);
        click(shown(activity, ChapterCompleteDialogFragment.class).getView(), R.id.yes);
        frames(activity, 1000);

        // Seeding Depth: the slider offers the depths for control rod position 2; the follow-up
        // card repeats the depth chosen.
        tap(activity, current(pager).findViewById(R.id.depth_options), 0.5f);
        swipeNext(activity, pager);
        assertEquals("2.5 in", AppHost.text(current(pager), R.id.result_value_label));
        click(current(pager), R.id.card_complete_button);
        frames(activity, 1000);
        // The dialog and its buttons outlast a rebuilt screen.
        activity = screen.recreate().get();
        frames(activity, 1000);
        // done is found again because its old view belonged to the destroyed activity.
        done = shown(activity, ChapterCompleteDialogFragment.class).getView();
        assertEquals("You have completed the Planter Setup section.", AppHost.text(done, R.id.completion_label));
        // got_it closes the finished section and returns to the welcome screen.
        click(done, R.id.got_it);
        frames(activity, 1000);
        assertTrue(content(activity) instanceof WelcomeFragment);
        // Chapter index 2 is Seeding Depth, the last chapter walked.
        assertTrue(model.getManualSections()[0].getChapters()[2].allVisibleCardsCompleted());
    }

    @Test
    public void changesOneSettingFromTheDrawer() {
        GoAppActivity activity = returningUserWithPreset();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.main_drawer);
        // The drawer opens from the right edge, which isDrawerOpen(Gravity.RIGHT) confirms.
        edgeSwipe(activity, drawer);
        frames(activity, 1000);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        ListView menu = (ListView) activity.findViewById(R.id.main_menu);
        View rows = settingRow(menu, "Rows");
        // The row shows the preset's answer of 12.
        assertEquals("12", AppHost.text(rows, R.id.answer_label));
        assertTrue(rows.performClick());
        AppHost.idle();
        View change = shown(activity, ChangeSingleSettingDialogFragment.class).getView();
        // Saving clears the progress, which the first page warns of.
        click(change, R.id.yes_specify);
        ListView answers = (ListView) change.findViewById(R.id.single_question_answer_list);
        // The answer's position is looked up by text, not assumed.
        clickItem(answers, answerPosition(answers, "16"));
        click(change, R.id.save_button);
        frames(activity, 500);
        // The profile stores the new answer under the identifier "rows".
        assertEquals("16", model.getCurrentProfile().getQuestionAnswer("rows"));
        // The row is looked up again, so the check reads whatever the menu shows after saving.
        assertEquals("16", AppHost.text(settingRow(menu, "Rows"), R.id.answer_label));
    }

    // ---- the app's screens as a user meets them

    /** A fresh install: splash, disclaimer, analytics opt-in, then the welcome screen. */
    private GoAppActivity firstUse() {
        // AppHost.start returns the activity directly; no controller is kept, so this flow cannot
        // be rebuilt.
        GoAppActivity activity = AppHost.start(GoAppActivity.class);
        AppHost.idle();
        assertTrue(content(activity) instanceof SplashFragment);
        // After the splash time the disclaimer dialog is expected.
        later(SplashFragment.SPLASH_DURATION);
        click(shown(activity, DisclaimerDialogFragment.class).getView(), R.id.accept);
        later(500);
        assertTrue(content(activity) instanceof AnalyticsOptInFragment);
        // Opting in here moves on to the welcome screen.
        click(content(activity).getView(), R.id.button_yes);
        later(1000);
        assertTrue(content(activity) instanceof WelcomeFragment);
        return activity;
    }

    /** A returning user whose preset answers the setup questions, on the welcome screen. */
    private GoAppActivity returningUserWithPreset() {
        Context app = RuntimeEnvironment.getApplication();
        // First use is switched off before the screen is built, so startup does not take the
        // first-use path.
        ManualApplication.getStoredDataManager().setIsFirstUse(false, app);
        try {
            // The disclaimer was shown for this version.
            DisclaimerDialogFragment.shouldShowDisclaimerDialog(app,
                    app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        } catch (Exception e) {
            // The checked exception from getPackageInfo becomes a test failure.
            throw new AssertionError(e);
        }
        MachineProfile profile = model.createNewProfile(app);
        // Answers line up with the setup questions by index: model, rows, then the question asked
        // for 1775NT. A setup with more than three questions would run past this array.
        String[] answers = {"1775NT", "12", "Yes"};
        Question[] questions = model.getSetupQuestions();
        for (int i = 0; i < questions.length; i++) {
            // Both the question's selection and the profile's stored answer are set, so the model
            // and the profile agree.
            questions[i].setSelectedAnswer(answers[i]);
            profile.storeQuestionAnswer(questions[i].getIdentifier(), answers[i]);
        }
        // The preset is made current and the manual filtered before the screen exists, so the
        // welcome screen opens on the filtered manual.
        model.addProfileToFrontOfList(profile);
        model.filterManualForAttributes();
        // Kept in the field so a test can rebuild this same screen.
        screen = AppHost.screen(GoAppActivity.class);
        GoAppActivity activity = screen.get();
        // The extra 1000 ms covers the move from the splash to the welcome screen.
        later(SplashFragment.SPLASH_DURATION + 1000);
        assertTrue(content(activity) instanceof WelcomeFragment);
        return activity;
    }

    private static Fragment content(Activity activity) {
        // The fragment in the main content container, which swaps as the user moves between
        // screens.
        return AppHost.fragmentIn(activity, R.id.fragment_content_container);
    }

    private static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        T fragment = AppHost.added(activity, type);
        // Fails with the fragment's class name when it is not added.
        assertNotNull(type.getSimpleName() + " not showing", fragment);
        return fragment;
    }

    private static ListView list(Fragment fragment, int id) {
        return (ListView) fragment.getView().findViewById(id);
    }

    private static View current(CardPager pager) {
        // Reads the adapter's cached view for the pager's current item rather than the pager's
        // children.
        return ((CardAdapter) pager.getAdapter()).getCachedViewAtIndex(pager.getCurrentItem());
    }

    /** The drawer's row for this setting. */
    private static View settingRow(ListView menu, String label) {
        // The menu's first child holds the settings rows; a row matches only when its
        // question_label equals the label exactly.
        ViewGroup settings = (ViewGroup) menu.getChildAt(0).findViewById(R.id.settings_container);
        for (int i = 0; i < settings.getChildCount(); i++) {
            if (label.equals(AppHost.text(settings.getChildAt(i), R.id.question_label))) {
                return settings.getChildAt(i);
            }
        }
        throw new AssertionError("no setting " + label);
    }

    /** Taps the answer with this text on the setup question page showing. */
    private static void answer(ViewFlipper pages, String text) {
        // Looks only at the page the flipper shows now.
        ListView answers = (ListView) pages.getCurrentView().findViewById(R.id.answer_list);
        clickItem(answers, answerPosition(answers, text));
        // 100 ms lets the flipper move to the next page before the next answer.
        later(100);
    }

    private static int answerPosition(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            // Items are compared through String.valueOf, so each answer's text must come from its
            // toString; the first match wins.
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                return i;
            }
        }
        throw new AssertionError("no answer " + text);
    }

    // ---- the host: fingers and frames

    private static void later(long millis) {
        // Advances the paused main looper's clock by this much, running every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the looper run while the screen draws its frames (Robolectric draws none itself). */
    private static void frames(Activity activity, long millis) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's size, so the window must already be laid out;
        // Bitmap.createBitmap throws for a zero width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Steps of 16 ms: a request of 1000 runs 63 steps (t = 0 to 992), which is 1008 ms of
        // looper time.
        for (long t = 0; t < millis; t += 16) {
            later(16);
            decor.draw(canvas);
        }
    }

    private static void click(View root, int id) {
        View v = root.findViewById(id);
        // Fails unless the view is on screen and enabled; performClick returns true only when the
        // view has a click listener.
        assertTrue(v.isShown() && v.isEnabled());
        assertTrue(v.performClick());
        AppHost.idle();
    }

    private static void clickItem(ListView list, int position) {
        assertTrue(list.isShown());
        // The child index is relative to the first visible row, so the row must be on screen;
        // otherwise getChildAt returns null.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppHost.idle();
    }

    private static void tapNavigation(Activity activity, int index) {
        BottomNavigationView bar = (BottomNavigationView) activity.findViewById(com.wellatec.goplant.R.id.bottom_navigation);
        // The bar's first child holds the item views in menu order; index picks one of them.
        assertTrue(((ViewGroup) bar.getChildAt(0)).getChildAt(index).performClick());
        AppHost.idle();
    }

    private static void touch(Activity activity, long downTime, long offset, int action, float x, float y) {
        // Every event of a gesture shares downTime; its event time is downTime plus offset, with
        // no meta keys.
        activity.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + offset, action, x, y, 0));
    }

    /** A tap at this fraction of the view's width, half way down. */
    private static void tap(Activity activity, View view, float across) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates: a view at x 100 and 400 wide, with across 0.5, is tapped at x 300.
        float x = at[0] + view.getWidth() * across;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(activity, t, 0, MotionEvent.ACTION_DOWN, x, y);
        // The finger lifts 50 ms after it went down, at the same point.
        touch(activity, t, 50, MotionEvent.ACTION_UP, x, y);
        AppHost.idle();
    }

    /** Swipes to the next card across its title, or across the sub-chapter title when that shows. */
    private static void swipeNext(Activity activity, CardPager pager) {
        View card = current(pager);
        boolean titleShown = card instanceof FirstCardInSubCardView && ((FirstCardInSubCardView) card).isExpanded();
        // An expanded first card of a sub-chapter shows the next sub-chapter's title, which is
        // dragged across instead of the card title.
        View across = card.findViewById(titleShown ? R.id.next_subchapter_title : R.id.card_title);
        int[] at = new int[2];
        across.getLocationInWindow(at);
        float y = at[1] + across.getHeight() / 2f;
        // The drag starts at 80% of the width and steps back 12% five times, ending at 20%; for a
        // 500 px title that is 400, then down by 60 px a step, to 100.
        float from = at[0] + across.getWidth() * 0.8f;
        float step = -across.getWidth() * 0.12f;
        long t = SystemClock.uptimeMillis();
        touch(activity, t, 0, MotionEvent.ACTION_DOWN, from, y);
        for (int i = 1; i <= 5; i++) {
            // Each move carries a batched sample, as a touch screen delivers them.
            MotionEvent move = MotionEvent.obtain(t, t + 10 * i - 5, MotionEvent.ACTION_MOVE, from + step * (i - 0.5f), y, 0);
            move.addBatch(t + 10 * i, from + step * i, y, 1, 1, 0);
            activity.dispatchTouchEvent(move);
        }
        // The finger lifts 10 ms after the last batched sample, at the final position.
        touch(activity, t, 60, MotionEvent.ACTION_UP, from + step * 5, y);
        frames(activity, 1000);
    }

    /** A drag in from the view's right edge. */
    private static void edgeSwipe(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        // Starts one pixel inside the right edge so the touch falls inside the view.
        float from = at[0] + view.getWidth() - 1;
        long t = SystemClock.uptimeMillis();
        touch(activity, t, 0, MotionEvent.ACTION_DOWN, from, y);
        // Ten moves of 25 px, 10 ms apart in both event time and looper time, then the finger
        // lifts 250 px in at 110 ms.
        for (int i = 1; i <= 10; i++) {
            later(10);
            touch(activity, t, 10 * i, MotionEvent.ACTION_MOVE, from - 25 * i, y);
        }
        touch(activity, t, 110, MotionEvent.ACTION_UP, from - 250, y);
        AppHost.idle();
    }
}
