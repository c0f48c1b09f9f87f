package com.wellatec.manual.model.settings;

/**
 * The check mark of a plain card.
 */
public class CardCompleteSetting extends CardSetting {

    private boolean complete;

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    @Override
    public boolean isCompleted() {
        return complete;
    }
}
