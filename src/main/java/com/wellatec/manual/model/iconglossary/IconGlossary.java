package com.wellatec.manual.model.iconglossary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One classification (group) of the icon glossary. icAttributes maps a setup question to the
 * answers under which the whole group applies.
 */
public class IconGlossary {

    private String classification;

    private List<IconGlossaryEntry> iconList;

    private Map<String, List<String>> icAttributes;

    public String getClassification() {
        return classification;
    }

    public List<IconGlossaryEntry> getIconList() {
        return iconList;
    }

    public Map<String, List<String>> getIcAttributes() {
        return icAttributes;
    }

    /**
     * Copies the groups and their icon lists (entries are shared), so removing from a copy leaves
     * the loaded glossary whole.
     */
    public static List<IconGlossary> deepCopy(List<IconGlossary> glossary) {
        List<IconGlossary> copy = new ArrayList<IconGlossary>();
        for (IconGlossary group : glossary) {
            IconGlossary groupCopy = new IconGlossary();
            groupCopy.classification = group.classification;
            groupCopy.icAttributes = group.icAttributes;
            groupCopy.iconList = new ArrayList<IconGlossaryEntry>(group.iconList);
            copy.add(groupCopy);
        }
        return copy;
    }
}
