package com.wellatec.manual.model.settings;

/**
 * One stop of a depth slider; the chosen stop is stored as the card's setting.
 */
public class SliderValue extends CardSetting {

    private String value;

    private boolean notRecommended;

    public String getValue() {
        return value;
    }

    public boolean isNotRecommended() {
        return notRecommended;
    }

    @Override
    public boolean isCompleted() {
        return value != null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SliderValue && value != null && value.equals(((SliderValue) o).value);
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }
}
