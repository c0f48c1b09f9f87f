package com.wellatec.manual.model.settings;

/**
 * A setting made on one card, stored in the ManualConfiguration under the card id.
 */
public abstract class CardSetting {

    public abstract boolean isCompleted();
}
