/*
 * Filters icon glossaries down to what the answered setup questions allow. The answers are first
 * turned into a map from identifier to answer. Whole glossaries whose icAttributes fail against
 * that map are then dropped, and after that single entries inside the remaining glossaries are
 * dropped when their iAttributes fail. Both passes use one rule: every attribute identifier needs
 * an answer, and that answer must equal one of the listed values, ignoring case.
 */
package com.wellatec.manual.utils;

import com.wellatec.manual.model.iconglossary.IconGlossary;
import com.wellatec.manual.model.iconglossary.IconGlossaryEntry;
import com.wellatec.manual.model.settings.Question;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IconGlossaryUtility {

    /**
     * Order matters: glossaries removed by the first pass are never visited by the entry pass.
     */
    public static List<IconGlossary> getFilteredIconGlossary(List<IconGlossary> iconGlossary, Question[] answers) {
        /* i-Attribute question entries must be satisfied by the answers from setup questions before an icon can be displayed inside those subsections */
        Map<String, String> iAttributesMap = getMapForAnsweredQuestions(answers);
        /* the icon set i-Attributes must be satisfied by the answers from setup questions before an icon can be displayed inside those subsections */
        List<IconGlossary> finalSet = getFilteredIconGlossaryForICAttributes(iconGlossary, iAttributesMap);
        finalSet = getFilteredIconGlossaryForIAttributes(finalSet, iAttributesMap);
        return finalSet;
    }

    private static List<IconGlossary> getFilteredIconGlossaryForICAttributes(List<IconGlossary> iconGlossary, Map<String, String> iAttributesMap) {
        List<IconGlossary> iconGlossaryClone = IconGlossary.deepCopy(iconGlossary);
        Iterator<IconGlossary> iterator = iconGlossaryClone.iterator();
        while (iterator.hasNext()) {
            IconGlossary current = iterator.next();
            Map<String, List<String>> icAttributes = current.getIcAttributes();
            // A glossary without an icAttributes map is kept, and an empty map also passes because
            // isGlossarySatisfied starts from true.
            if (icAttributes != null && !isGlossarySatisfied(iAttributesMap, icAttributes)) {
                iterator.remove();
            }
        }
        return iconGlossaryClone;
    }

    private static List<IconGlossary> getFilteredIconGlossaryForIAttributes(List<IconGlossary> iconGlossary, Map<String, String> iAttributesMap) {
        List<IconGlossary> iconGlossaryClone = IconGlossary.deepCopy(iconGlossary);
        for (IconGlossary iGlossary : iconGlossaryClone) {
            Iterator<IconGlossaryEntry> iterator = iGlossary.getIconList().iterator();
            while (iterator.hasNext()) {
                IconGlossaryEntry e = iterator.next();
                Map<String, List<String>> iAttributes = e.getIAttributes();
                // Entries without iAttributes stay, and each surviving glossary's icon list is
                // filtered in place on the copy returned by IconGlossary.deepCopy.
                if (iAttributes != null && !isGlossarySatisfied(iAttributesMap, iAttributes)) {
                    iterator.remove();
                }
            }
        }
        return iconGlossaryClone;
    }

    private static boolean isGlossarySatisfied(Map<String, String> answersByIdentifier, Map<String, List<String>> iAttributes) {
        boolean isSatisfied = true;

        for (Map.Entry<String, List<String>> iAttribute : iAttributes.entrySet()) {

            // For example, attributes {A: [x, y]} with answers {A: X} pass because X equals x
            // ignoring case, while answers lacking A fail at once and the loop stops.
            if (answersByIdentifier.containsKey(iAttribute.getKey())) {
                String questionValue = answersByIdentifier.get(iAttribute.getKey());
                // Once one attribute has failed, a later match cannot set the result back to true.
                if (!isSatisfied || !doesAnswerSatisfyAttribute(questionValue, iAttribute.getValue())) {
                    isSatisfied = false;
                }
            } else {
                isSatisfied = false;
                break;
            }
        }

        return isSatisfied;
    }

    private static boolean doesAnswerSatisfyAttribute(String questionValue, List<String> iAttributeValues) {
        boolean result = false;
        for (String s : iAttributeValues) {
            // A null answer never matches because equalsIgnoreCase returns false for null, and an
            // empty value list gives false.
            if (s.equalsIgnoreCase(questionValue)) {
                result = true;
                break;
            }
        }
        return result;
    }

    private static Map<String, String> getMapForAnsweredQuestions(Question[] answers) {
        Question[] answersCopy = Question.deepCopy(answers);
        Map<String, String> iAttributesMap = new HashMap<>();
        for (Question q : answersCopy) {
            // Unanswered questions are left out, so their identifiers count as missing; if two
            // answered questions share an identifier, the later answer wins.
            if (q.isAnswered()) {
                iAttributesMap.put(q.getIdentifier(), q.getSelectedAnswer());
            }
        }
        return iAttributesMap;
    }

}
