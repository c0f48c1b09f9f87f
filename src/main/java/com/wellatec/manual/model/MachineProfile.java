package com.wellatec.manual.model;

import com.wellatec.manual.model.settings.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers to setup questions for one machine, with a generated display name and a numeric id.
 */
public class MachineProfile {
    private static int numberOfMachineProfiles = 0;
    private static final int NAMING_START_AT_INDEX = 1;
    private static final String SPACE = " ";
    private static final String MODEL_IDENTIFIER = "model";

    private String profileName;
    private int idNumber;
    // Maps specific questions (String keys) to the selected answers
    private HashMap<String, String> questionAnswers;

    public MachineProfile() {
        // Each profile takes the current counter value as its id and then advances it.
        // setNumberOfMachineProfiles therefore decides the next id handed out.
        idNumber = numberOfMachineProfiles++;
        questionAnswers = new HashMap<String, String>();
    }

    public static void setNumberOfMachineProfiles(int numberOfProfiles) {
        numberOfMachineProfiles = numberOfProfiles;
    }

    public static int getNumberOfProfiles() {
        return numberOfMachineProfiles;
    }

    /**
     * Add an entry in the hash map that relates a question to its selected answer
     * @param question A unique identifier string corresponding to a question
     * @param answer The answer selected by the user to `question`
     */
    public void storeQuestionAnswer(String question, String answer) {
        questionAnswers.put(question, answer);
    }

    /**
     * Gets the answer selected by the user to a particular question
     * @param question Question of interest
     * @return Selected answer
     */
    public String getQuestionAnswer(String question) {
        return questionAnswers.get(question);
    }

    public int getIDNumber() {
        return idNumber;
    }

    public String getProfileName() {
        return profileName;
    }

    /**
     * Generation of profile name takes into account the following scenarios:
     * 1) Profile has a model you select from a spinner
     * 2) Profile has no model you select from a spinner
     * @param profileList - list of already generated profiles
     * @param questions - questions that pertain to this new profile
     */
    public void generateProfileName(List<MachineProfile> profileList, Question[] questions) {
        // A numeric suffix is appended if two or more profiles arise with exactly the same name
        StringBuilder stringBuilder = new StringBuilder();
        int suffix = NAMING_START_AT_INDEX - 1;  // -1 because we increment suffix immediately in the loop
        String name = null;

        // Retrieve the profile name from a spinner selection if possible
        for (String answer : questionAnswers.keySet()) {
            // Every key containing "model" is checked. When several match, the last one in HashMap
            // iteration order wins.
            if (answer.contains(MODEL_IDENTIFIER)) {
                name = questionAnswers.get(answer);
            }
        }

        if (name != null) {
            stringBuilder = new StringBuilder(name);
        } else {
            // Falls back to the first question, in array order, that has a stored answer. At least
            // one must exist, because new StringBuilder(null) throws.
            for (int x = 0; x < questions.length && name == null; x++) {
                name = questionAnswers.get(questions[x].getIdentifier());
            }

            stringBuilder = new StringBuilder(name);
        }

        // Append a space and the suffix number, replacing the previous suffix on later attempts
        while (nameExistsInList(stringBuilder.toString(), profileList)) {
            suffix++;
            // For example, "Plow" becomes "Plow 1", then "Plow 2". At 10 the digit count grows:
            // (suffix - 1) / 10 is 0, so "9" is replaced by "10". At 11 it is 1, so "10" is
            // replaced by "11".
            if (suffix == 1) {
                stringBuilder.append(SPACE + suffix);
            } else {
                stringBuilder.replace(stringBuilder.length() - 1 - (suffix - 1)/10, stringBuilder.length(), String.valueOf(suffix));
            }
        }

        profileName = stringBuilder.toString();
    }

    /**
     * Every profile in the list must already have a name, or equals is called on null.
     */
    private boolean nameExistsInList(String name, List<MachineProfile> profileList) {
        for (MachineProfile profile: profileList) {
            if (profile.getProfileName().equals(name)) {
                return true;
            }
        }

        return false;
    }

    public boolean questionAnswersEmpty() {
        return questionAnswers.isEmpty();
    }

    /**
     * Get the answers selected by the user for their preset
     * @return The selected answers
     */
    public ArrayList<String> getQuestionAnswers() {
        // The order follows HashMap iteration, not question order.
        ArrayList<String> answers = new ArrayList<String>();

        for (String question : questionAnswers.keySet()) {
            answers.add(getQuestionAnswer(question));
        }

        return answers;
    }

    /**
     * Returns the answer selection hash map
     * @return Map of question identifiers to selected answers
     */
    public HashMap<String, String> getQuestionAnswerMap() {
        // Returns the live map, so changes to it change this profile.
        return questionAnswers;
    }

    /*
     * Helpful methods below to retrieve commonly queried information on your setup
     */
    public String getLocation() {
        return questionAnswers.get("location");
    }

    public String getFertilizer() {
        return questionAnswers.get("fertilizer");
    }

    /**
     * Returns the first key containing the substring in HashMap iteration order, or null when none
     * matches.
     */
    public String getCleaners() {
        for (String answer : questionAnswers.keySet()) {
            if (answer.contains("cleaners")) {
                return questionAnswers.get(answer);
            }
        }
        return null;
    }

    public String getGPS() {
        return questionAnswers.get("gps");
    }

    public String getMarker() {
        return questionAnswers.get("marker");
    }

    public boolean hasHitch() {
        return questionAnswers.containsKey("hitch");
    }

    public String getHitch() {
        return questionAnswers.get("hitch");
    }

    public String getPowerGenerator() {
        for (String answer : questionAnswers.keySet()) {
            if (answer.contains("powergen")) {
                return questionAnswers.get(answer);
            }
        }
        return null;
    }

    public String getDownForce() {
        for (String answer : questionAnswers.keySet()) {
            if (answer.contains("downforce")) {
                return questionAnswers.get(answer);
            }
        }
        return null;
    }

    public boolean hasClosingWheel() {
        return questionAnswers.containsKey("closingwheel");
    }

    public String getClosingWheel() {
        return questionAnswers.get("closingwheel");
    }

    public boolean hasSectionControl() {
        return questionAnswers.containsKey("sc");
    }

    public String getSectionControl() {
        return questionAnswers.get("sc");
    }

    public boolean hasITEC() {
        return questionAnswers.containsKey("iTEC");
    }

    public String getITEC() {
        return questionAnswers.get("iTEC");
    }
}
