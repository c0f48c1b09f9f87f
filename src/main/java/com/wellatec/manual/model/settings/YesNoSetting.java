package com.wellatec.manual.model.settings;

import com.wellatec.manual.model.manual.Card;

/**
 * The answer given on a decision card; completed once yes or no is chosen.
 */
public class YesNoSetting extends CardSetting {

    private Card.DecisionChoice choice = Card.DecisionChoice.NOT_CHOSEN;

    public Card.DecisionChoice getChoice() {
        return choice;
    }

    public void setChoice(Card.DecisionChoice choice) {
        this.choice = choice;
    }

    @Override
    public boolean isCompleted() {
        return choice == Card.DecisionChoice.YES || choice == Card.DecisionChoice.NO;
    }
}
