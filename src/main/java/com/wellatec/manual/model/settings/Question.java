/*
 * Holds one setup question with its possible answers and the index of the chosen one. The answer
 * is kept only as an index into answers, so getSelectedAnswer and setSelectedAnswer translate
 * between index and text, and -1 marks no answer throughout. getQattributes turns the qattribute
 * text into key and value pairs, and deepCopy gives a separate set of questions whose answers can
 * change without touching the originals.
 */
package com.wellatec.manual.model.settings;

import android.text.TextUtils;

import com.wellatec.manual.model.manual.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * A setup question from setupquestions.json. qattribute says which answers to other questions
 * make it apply, in the card attribute form "id=value[,value];id=value": "model=B,C" becomes the
 * qatt pairs (model,B),(model,C).
 */
public class Question {

    private String identifier;

    private String label;

    private String question;

    private String[] answers;

    private String qattribute;

    /**
     * -1 means not answered.
     */
    private int selectedAnswerIndex = -1;

    public Question() {
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getLabel() {
        return label;
    }

    public String getQuestion() {
        return question;
    }

    public String[] getAnswers() {
        return answers;
    }

    public String getQattribute() {
        return qattribute;
    }

    /**
     * Never returns null: a null or empty qattribute gives an empty array.
     */
    public String[][] getQattributes() {
        List<String[]> pairs = new ArrayList<String[]>();
        if (!TextUtils.isEmpty(qattribute)) {
            for (String attr : qattribute.split(Card.ATTR_SEPERATOR)) {
                // An entry with no value separator, or with more than one, splits to a length
                // other than 2 and is skipped; String.split drops trailing empty parts, so
                // "model=" also gives length 1 and adds nothing.
                String[] keyValue = attr.split(Card.VALUE_SEPERATOR);
                if (keyValue.length == 2) {
                    for (String value : keyValue[1].split(Card.COMMA_SEPERATOR)) {
                        // Key and value are trimmed, so spaces around separators do not change the
                        // match.
                        pairs.add(new String[] {keyValue[0].trim(), value.trim()});
                    }
                }
            }
        }
        // Each row of the result has exactly two elements, key then value.
        return pairs.toArray(new String[pairs.size()][]);
    }

    public boolean isAnswered() {
        return selectedAnswerIndex >= 0;
    }

    public int getSelectedAnswerIndex() {
        return selectedAnswerIndex;
    }

    /**
     * No range check is done, so the index must be -1 or within answers for getSelectedAnswer to
     * work.
     */
    public void setSelectedAnswerIndex(int selectedAnswerIndex) {
        this.selectedAnswerIndex = selectedAnswerIndex;
    }

    /**
     * Null when not answered.
     */
    public String getSelectedAnswer() {
        return isAnswered() ? answers[selectedAnswerIndex] : null;
    }

    /**
     * An answer that is not one of the answers (or null) leaves the question unanswered.
     */
    public void setSelectedAnswer(String selectedAnswer) {
        // Reset first, so an unmatched answer clears a previous choice rather than keeping it.
        selectedAnswerIndex = -1;
        // The loop has no break: if the same text appears twice in answers, the later index is
        // kept; a null answers array leaves the question unanswered.
        for (int i = 0; answers != null && i < answers.length; i++) {
            if (answers[i].equals(selectedAnswer)) {
                selectedAnswerIndex = i;
            }
        }
    }

    /**
     * questions and each of its elements must be non-null.
     */
    public static Question[] deepCopy(Question[] questions) {
        Question[] copy = new Question[questions.length];
        for (int i = 0; i < questions.length; i++) {
            Question q = new Question();
            q.identifier = questions[i].identifier;
            q.label = questions[i].label;
            q.question = questions[i].question;
            // The answers array is cloned so the copies do not share it; the strings in it are
            // shared, which is harmless as strings cannot change.
            q.answers = questions[i].answers == null ? null : questions[i].answers.clone();
            q.qattribute = questions[i].qattribute;
            // The selection is copied too, so a copy starts with the same answer and can be
            // changed on its own.
            q.selectedAnswerIndex = questions[i].selectedAnswerIndex;
            copy[i] = q;
        }
        return copy;
    }
}
