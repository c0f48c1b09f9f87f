package com.wellatec.manual.model.settings;

/**
 * One option of a table card; the chosen option is itself stored as the card's setting.
 */
public class TableData extends CardSetting {

    private String optionId;

    private String optionText;

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getOptionText() {
        return optionText;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    @Override
    public boolean isCompleted() {
        return optionId != null;
    }

    /**
     * Options are equal when their ids are, so a stored option is found in a freshly loaded list.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof TableData && optionId != null && optionId.equals(((TableData) o).optionId);
    }

    @Override
    public int hashCode() {
        return optionId == null ? 0 : optionId.hashCode();
    }

    @Override
    public String toString() {
        return optionText;
    }
}
