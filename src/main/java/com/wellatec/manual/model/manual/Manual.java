package com.wellatec.manual.model.manual;

import com.wellatec.manual.model.SpecialCardDataStore;
import com.wellatec.manual.model.dtclookup.DTCStatus;
import com.wellatec.manual.model.iconglossary.IconGlossary;
import com.wellatec.manual.model.settings.LocalSetting;
import com.wellatec.manual.model.settings.Question;
import com.wellatec.manual.utils.GlobalQuestionsUtility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The loaded manual content: sections, setup questions, icon glossary and DTC lookups, plus the
 * local settings (keyed by setting key) that card attributes filter on. Sections and questions
 * load separately, so either may still be null.
 */
public class Manual {

    private Section[] sections;

    private Question[] setupQuestions;

    private List<IconGlossary> iconGlossary;

    private Map<String, DTCStatus[]> dtcLookups;

    private final Map<String, LocalSetting> localSettings = new HashMap<String, LocalSetting>();

    public Section[] getSections() {
        return sections;
    }

    public void setSections(Section[] sections) {
        this.sections = sections;
    }

    public Question[] getSetupQuestions() {
        return setupQuestions;
    }

    public void setSetupQuestions(Question[] setupQuestions) {
        this.setupQuestions = setupQuestions;
    }

    public List<IconGlossary> getIconGlossary() {
        return iconGlossary;
    }

    public void setIconGlossary(List<IconGlossary> iconGlossary) {
        this.iconGlossary = iconGlossary;
    }

    public Map<String, DTCStatus[]> getDTCLookups() {
        return dtcLookups;
    }

    public void setDTCLookups(Map<String, DTCStatus[]> dtcLookups) {
        this.dtcLookups = dtcLookups;
    }

    /**
     * A later setting with the same key replaces the earlier one.
     */
    public void addLocalSetting(LocalSetting setting) {
        localSettings.put(setting.getKey(), setting);
    }

    /**
     * Sets every sub-chapter's and card's visibility from the setup answers and local settings.
     */
    public void filterForAttributes() {
        if (sections != null) {
            for (Section section : sections) {
                if (section.getChapters() == null) {
                    continue;
                }
                for (Chapter chapter : section.getChapters()) {
                    for (SubChapter subChapter : chapter.getSubchapters()) {
                        subChapter.filterForAttributes(setupQuestions, localSettings);
                    }
                }
            }
        }
    }

    public void parseSpecialCardTypes(SpecialCardDataStore store) {
        if (sections != null) {
            for (Section section : sections) {
                if (section.getChapters() == null) {
                    continue;
                }
                for (Chapter chapter : section.getChapters()) {
                    for (SubChapter subChapter : chapter.getSubchapters()) {
                        subChapter.parseSpecialCardTypes(store);
                    }
                }
            }
        }
    }

    /**
     * True when every question that applies, given the answers so far, is answered.
     */
    public boolean isMinimumViableSetupQuestionsAnswered() {
        return GlobalQuestionsUtility.getArrayOfAnsweredQuestions(setupQuestions).length
                == GlobalQuestionsUtility.totalQuestionsGivenExistingAnsweredQuestions(setupQuestions);
    }

    /**
     * Each setup question takes the answer of the updated question with its identifier; one
     * missing from updatedQuestions becomes unanswered. The manual is then filtered again.
     */
    public void updateQuestions(Question[] updatedQuestions) {
        if (setupQuestions != null) {
            for (Question question : setupQuestions) {
                String answer = null;
                for (Question updated : updatedQuestions) {
                    if (question.getIdentifier().equals(updated.getIdentifier())) {
                        answer = updated.getSelectedAnswer();
                    }
                }
                question.setSelectedAnswer(answer);
            }
            filterForAttributes();
        }
    }
}
