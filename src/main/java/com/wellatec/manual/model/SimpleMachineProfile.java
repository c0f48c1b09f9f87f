package com.wellatec.manual.model;

import java.util.HashMap;

/**
 * Holds a copy of a machine profile's name, id and answers for the
 * purpose of displaying in less memory-intensive ways.
 */
public class SimpleMachineProfile {

    private String profileName;
    private int idNumber;
    private HashMap<String, String> questionAnswers;

    /**
     * The name and id are read once here. Answers are copied into a new map, so later changes to
     * the full profile's answers do not show in this object.
     */
    public SimpleMachineProfile(MachineProfile fullProfile) {
        profileName = fullProfile.getProfileName();
        idNumber = fullProfile.getIDNumber();
        questionAnswers = new HashMap<String, String>();
        final HashMap<String, String> fullProfileQuestionAnswers = fullProfile.getQuestionAnswerMap();
        for (String questionId : fullProfile.getQuestionAnswerMap().keySet()) {
            questionAnswers.put(questionId, fullProfileQuestionAnswers.get(questionId));
        }
    }

    public String getProfileName() {
        return profileName;
    }

    public int getPresetIdNumber() {
        return idNumber;
    }

    /**
     * Gets the answer selected by the user to a particular question
     * @param question Question of interest
     * @return Selected answer
     */
    public String getQuestionAnswer(String question) {
        return questionAnswers.get(question);
    }
}
