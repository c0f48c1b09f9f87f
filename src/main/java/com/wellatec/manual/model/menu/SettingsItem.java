package com.wellatec.manual.model.menu;

import com.wellatec.manual.model.settings.Question;

/**
 * A settings row: a setup question with the answer chosen when the menu was built.
 */
public class SettingsItem extends MenuItem {

    private Question question;

    private String choice;

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }
}
