package com.wellatec.manual.model.settings;

/**
 * A machine setting chosen on a LocalSetting card. Its key is the attribute name other cards
 * filter on (e.g. "meter=vacuum"); its value is the chosen option.
 */
public class LocalSetting extends CardSetting {

    private String key;

    private TableData value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public TableData getValue() {
        return value;
    }

    public void setValue(TableData value) {
        this.value = value;
    }

    @Override
    public boolean isCompleted() {
        return value != null && value.isCompleted();
    }
}
