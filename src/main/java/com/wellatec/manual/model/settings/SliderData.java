package com.wellatec.manual.model.settings;

/**
 * The slider stops offered while the required card holds requiredValue.
 */
public class SliderData {

    private String requiredValue;

    private SliderValue[] ranges;

    public String getRequiredValue() {
        return requiredValue;
    }

    public SliderValue[] getRanges() {
        return ranges;
    }
}
