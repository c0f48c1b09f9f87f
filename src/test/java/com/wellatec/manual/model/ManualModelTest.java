/*
 * Loads the manual model from the shipped content by constructing ManualApplication and draining
 * the main looper, then checks what the model holds and how it reacts to changes. The tests cover
 * setup answers filtering what shows, chapter requirements, local settings, section progress, and
 * a profile and configuration saved and loaded again. Every helper finds its target by walking the
 * model's arrays through the shared manager field and fails the test with an AssertionError when
 * nothing matches. After any change to an answer or a decision, filterManualForAttributes must run
 * before visibility is read.
 */
package com.wellatec.manual.model;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.model.dtclookup.DTCStatus;
import com.wellatec.manual.model.iconglossary.IconGlossary;
import com.wellatec.manual.model.manual.Card;
import com.wellatec.manual.model.manual.Chapter;
import com.wellatec.manual.model.manual.Section;
import com.wellatec.manual.model.manual.SubChapter;
import com.wellatec.manual.model.settings.LocalSetting;
import com.wellatec.manual.model.settings.ManualConfiguration;
import com.wellatec.manual.model.settings.Question;
import com.wellatec.manual.model.settings.TableData;
import com.wellatec.manual.utils.IconGlossaryUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The manual model on the shipped content (assets locale/en/), loaded the way the app loads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManualModelTest {

    /**
     * The Robolectric application, passed to the loaders and to the asset, profile and save calls.
     */
    private Context context;
    /**
     * Replaced on each load(), so the helpers always search whichever model was loaded last.
     */
    private ManualModelManager manager;

    @Before
    public void setUp() {
        // The loaders are AsyncTasks: run them in turn, then their onPostExecute on the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        context = RuntimeEnvironment.getApplication();
        // The executor has to be overridden before load(), because constructing ManualApplication
        // is what starts the loaders.
        manager = load();
    }

    /**
     * The ManualApplication instance is not kept: the model comes from the static
     * getModelManager() once idling the looper has run the loaders' onPostExecute.
     */
    private ManualModelManager load() {
        new ManualApplication(context, "UA-0", "test");
        shadowOf(Looper.getMainLooper()).idle();
        return ManualApplication.getModelManager();
    }

    /**
     * A linear search by identifier, so an unknown identifier fails the test naming that
     * identifier instead of returning null.
     */
    private Question question(String identifier) {
        for (Question q : manager.getSetupQuestions()) {
            if (q.getIdentifier().equals(identifier)) {
                return q;
            }
        }
        throw new AssertionError(identifier);
    }

    /**
     * Setting the answer alone changes no visibility, so the filter runs after every answer before
     * a test reads isVisible or getSetupQuestionsAnswered.
     */
    private void answer(String identifier, String answer) {
        question(identifier).setSelectedAnswer(answer);
        manager.filterManualForAttributes();
    }

    /**
     * Walks every section, chapter and sub-chapter through getSubchapters and returns the first
     * title match.
     */
    private SubChapter subChapter(String title) {
        for (Section section : manager.getManualSections()) {
            for (Chapter chapter : section.getChapters()) {
                for (SubChapter subChapter : chapter.getSubchapters()) {
                    if (subChapter.getSubchapter().equals(title)) {
                        return subChapter;
                    }
                }
            }
        }
        throw new AssertionError(title);
    }

    /**
     * The same walk down to the cards, and it returns hidden cards too, since tests assert
     * isVisible false on its result (FO-02, PS-04).
     */
    private Card card(String id) {
        for (Section section : manager.getManualSections()) {
            for (Chapter chapter : section.getChapters()) {
                for (SubChapter subChapter : chapter.getSubchapters()) {
                    for (Card card : subChapter.getCards()) {
                        if (card.getCardId().equals(id)) {
                            return card;
                        }
                    }
                }
            }
        }
        throw new AssertionError(id);
    }

    /**
     * The index is a 0-based position in the card's table data array.
     */
    private TableData option(String cardId, int index) {
        return card(cardId).getSpecialData().getTableData()[index];
    }

    @Test
    public void loadsTheShippedContent() {
        Section[] sections = manager.getManualSections();
        // These counts pin the shipped English content: two sections, three visible chapters in
        // the first, and three setup questions.
        assertEquals(2, sections.length);
        assertEquals("Planter Setup", sections[0].getSection());
        assertEquals(3, sections[0].getVisibleChapterCount());
        assertEquals(3, manager.getSetupQuestions().length);
        // On a fresh load no question has an answer yet.
        assertFalse(manager.getSetupQuestionsAnswered());
        // A lookup key maps to an array of statuses, and the first status's classification is RED.
        assertEquals(DTCStatus.DTCCodeClassification.RED, manager.getDTCLookup().get("523312.05")[0].getCode());
        assertEquals(3, manager.getIconGlossary().size());
        assertEquals(Card.DecisionType.QUESTION, card("PS-02").getDecisionType());
        assertEquals(Card.SpecialType.TABLE, card("PS-08").getSpecialCardType());
        assertEquals(Card.SpecialType.LOCAL_SETTING, card("PS-09").getSpecialCardType());
        assertEquals(Card.SpecialType.SLIDER, card("PS-12").getSpecialCardType());
        assertEquals(Card.SpecialType.FOLLOW_UP, card("PS-13").getSpecialCardType());
        assertNotNull(manager.loadDrawableFromAssets(context, "sectionheader_2.jpg"));
    }

    @Test
    public void setupAnswersFilterWhatShows() {
        // Held before any answer is given; its visibility changes later on this same object, so
        // filtering updates the loaded objects in place.
        SubChapter fertilizerSystem = subChapter("Fertilizer System");
        answer("model", "1775NT");
        answer("rows", "12");
        // The fertilizer question applies to this model, so setup is not yet complete.
        assertFalse(manager.getSetupQuestionsAnswered());
        answer("fertilizer", "Yes");
        assertTrue(manager.getSetupQuestionsAnswered());
        assertTrue(fertilizerSystem.isVisible());
        assertTrue(card("PS-07").isVisible());
        assertFalse(card("FO-02").isVisible());

        // With model 1700 setup still counts as answered, though fertilizer was answered for
        // another model, and the fertilizer sub-chapter hides, leaving the first chapter one
        // visible sub-chapter.
        answer("model", "1700");
        assertTrue(manager.getSetupQuestionsAnswered());
        assertFalse(fertilizerSystem.isVisible());
        assertEquals(1, manager.getManualSections()[0].getChapters()[0].getVisibleSubchapters().length);

        // The filtered glossary keeps three groups but trims the third to one icon, while the
        // manager's own third group still has two, so filtering leaves the source lists unchanged.
        List<IconGlossary> glossary = IconGlossaryUtility.getFilteredIconGlossary(manager.getIconGlossary(),
                manager.getSetupQuestions());
        assertEquals(3, glossary.size());
        assertEquals(1, glossary.get(2).getIconList().size());
        assertEquals(2, manager.getIconGlossary().get(2).getIconList().size());
    }

    @Test
    public void chapterRequirementsAndLocalSettings() {
        Chapter hitch = manager.getManualSections()[0].getChapters()[0];
        Chapter depth = manager.getManualSections()[0].getChapters()[2];
        // With no setup answers, the first chapter reports SETUP under these flag values.
        assertEquals(Card.UnmetRequirement.SETUP, hitch.getUnmetRequirement(false, true, false));
        // Its sub-chapter requires the control rod card.
        assertEquals(Card.UnmetRequirement.CONTROL_ROD, depth.getUnmetRequirement(false, true, true));
        // Storing option 1 of PS-08 as that card's setting meets the control rod requirement, so
        // the same call then returns NONE.
        manager.getConfiguration().setCardSetting("PS-08", option("PS-08", 1));
        assertEquals(Card.UnmetRequirement.NONE, depth.getUnmetRequirement(false, true, true));
        // The slider data for value "2" has "2.5" as its second range.
        assertEquals("2.5", card("PS-12").getSpecialData().getCardDataForValue("2").getRanges()[1].getValue());

        assertFalse(card("PS-10").isVisible());
        LocalSetting meter = (LocalSetting) manager.getConfiguration().getCardSetting("PS-09");
        meter.setValue(option("PS-09", 0));
        // Setting the meter's value comes first; addLocalSettingToManual then applies it, making
        // PS-10 visible and leaving PS-11 hidden for option 0.
        manager.addLocalSettingToManual(meter);
        assertTrue(card("PS-10").isVisible());
        assertFalse(card("PS-11").isVisible());
    }

    @Test
    public void sectionProgressAndNextChapter() {
        Section setup = manager.getManualSections()[0];
        Chapter[] chapters = setup.getChapters();
        // getNextChapter returns the following chapter, and null after the last one.
        assertEquals(chapters[1], setup.getNextChapter(chapters[0]));
        assertNull(setup.getNextChapter(chapters[2]));

        // PS-02 counts as reached only after the card before it, PS-01, is completed.
        assertFalse(setup.checkedThroughCard("PS-02"));
        card("PS-01").setCompleted(true);
        assertTrue(setup.checkedThroughCard("PS-02"));
        // The YES choice shows up in visibility only after filtering: PS-03 shows and PS-04 hides.
        card("PS-02").setDecisionChoice(Card.DecisionChoice.YES);
        manager.filterManualForAttributes();
        assertTrue(card("PS-03").isVisible());
        assertFalse(card("PS-04").isVisible());
        card("PS-03").setCompleted(true);

        // The current section is set first, then completion after PS-01 is cleared; PS-02 stays
        // completed though setCompleted was never called on it, so choosing a decision marked it.
        manager.setCurrentSection(0);
        manager.unCompleteCardsAfter("PS-01");
        assertFalse(card("PS-03").isCompleted());
        assertTrue(card("PS-02").isCompleted());

        // clearProgress resets completion and decisions and hides PS-03 again without another
        // filter call.
        setup.clearProgress();
        assertFalse(card("PS-01").isCompleted());
        assertEquals(Card.DecisionChoice.NOT_CHOSEN, card("PS-02").getDecisionChoice());
        assertFalse(card("PS-03").isVisible());
    }

    @Test
    public void presetConfigurationIsSavedAndReadBack() {
        // The answers are copied into the profile after they are set, and the profile goes to the
        // front of the list before saving.
        MachineProfile profile = manager.createNewProfile(context);
        answer("model", "1775NT");
        answer("rows", "16");
        answer("fertilizer", "Yes");
        for (Question q : manager.getSetupQuestions()) {
            profile.storeQuestionAnswer(q.getIdentifier(), q.getSelectedAnswer());
        }
        manager.addProfileToFrontOfList(profile);
        ManualConfiguration configuration = manager.getConfiguration();
        card("PS-01").setCompleted(true);
        card("PS-02").setDecisionChoice(Card.DecisionChoice.NO);
        configuration.setCardSetting("PS-08", option("PS-08", 2));
        LocalSetting meter = (LocalSetting) configuration.getCardSetting("PS-09");
        meter.setValue(option("PS-09", 1));
        manager.saveConfiguration(context, profile, configuration);
        manager.saveProfileList(context);
        // Idling runs whatever the save calls posted, before the model is loaded again.
        shadowOf(Looper.getMainLooper()).idle();

        // A fresh load reads back what was saved; the profile name is the model answer "1775NT".
        manager = load();
        assertEquals("1775NT", manager.getCurrentProfile().getProfileName());
        assertEquals("16", question("rows").getSelectedAnswer());
        assertTrue(manager.getSetupQuestionsAnswered());
        assertTrue(card("PS-01").isCompleted());
        assertEquals(Card.DecisionChoice.NO, card("PS-02").getDecisionChoice());
        // Option index 2 of PS-08 carries option id "3".
        assertEquals("3", ((TableData) manager.getConfiguration().getCardSetting("PS-08")).getOptionId());
        // Option 1 of the PS-09 meter, saved before the reload, is what makes PS-11 visible.
        assertTrue(card("PS-11").isVisible());
    }
}
