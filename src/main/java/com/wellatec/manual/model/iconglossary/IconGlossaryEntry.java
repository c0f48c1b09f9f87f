package com.wellatec.manual.model.iconglossary;

import java.util.List;
import java.util.Map;

/**
 * One icon of the glossary. image and the secondary icons are asset file names; iAttributes maps
 * a setup question to the answers under which the icon applies.
 */
public class IconGlossaryEntry {

    private String image;

    private String iconName;

    private String iconText;

    private List<String> secondaryIconList;

    private String secondaryText;

    private String operatorsManual;

    private Map<String, List<String>> iAttributes;

    public String getImage() {
        return image;
    }

    public String getIconName() {
        return iconName;
    }

    public String getIconText() {
        return iconText;
    }

    public List<String> getSecondaryIconList() {
        return secondaryIconList;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public String getOperatorsManual() {
        return operatorsManual;
    }

    public Map<String, List<String>> getIAttributes() {
        return iAttributes;
    }
}
