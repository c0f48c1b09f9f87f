package com.wellatec.manual.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.wellatec.manual.R;
import com.wellatec.manual.model.settings.Question;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Each question carries qatts, pairs of <Identifier, Value>, that answers to other questions must
 * match for it to apply. Answer pairs use the same index layout.
 */
public class GlobalQuestionsUtility {

    /**
     * Index of the value in both qatt pairs and the String[2] pairs built from answers.
     */
    public static final int VALUE_INDEX = 1;
    public static final int IDENTIFIER_INDEX = 0;

    /** This method will take a custom array of questions and parse out all the answered questions and
     * calculate total number of questions given what user has answered.
     *
     * @param questions
     * @return
     */
    public static int totalQuestionsGivenExistingAnsweredQuestions(Question[] questions) {
        // A question counts when it is answered, has no qatt, or can still apply. The whole array,
        // not just the answers before i, goes to the possibility check.
        int totalQuestions = 0;
        for (int i = 0; i < questions.length; i++) {
            Question questionUnderAnalysis = questions[i];
            if (questionUnderAnalysis.isAnswered()) {
                totalQuestions += 1;
            } else if (TextUtils.isEmpty(questionUnderAnalysis.getQattribute())) { /* question has no qatt */
                totalQuestions += 1;
            }else if (isQuestionPossibleWithAnswers(questionUnderAnalysis, questions, i)) {
                totalQuestions += 1;
            }
        }

        return totalQuestions;
    }

    /** Returns a subset of questions from a certain point in an array forward
     *
     * @param startingQuestion
     * @param questions
     * @return
     */
    public static Question[] subsetOfQuestions(Question startingQuestion, Question[] questions) {
        // If no identifier matches, this ends at questions.length and an empty array is returned.
        // Otherwise the first match wins: 5 questions matched at index 2 give 3 entries.
        int startingIndex = 0;
        /* find starting point */
        for (int i = 0; i < questions.length; i++) {
            Question questionUnderRevew = questions[i];
            if (questionUnderRevew.getIdentifier().equals(startingQuestion.getIdentifier())) {
                break;
            } else {
                startingIndex += 1;
            }
        }

        int amountToIterate = questions.length - startingIndex;
        Question[] subsetArray = new Question[amountToIterate];

        for (int i = 0; i < amountToIterate; i++) {
            subsetArray[i] = questions[startingIndex];
            startingIndex += 1;
        }

        return subsetArray;
    }

    /** Returns and array of String[2] structured as <Identifier, Value>
     *
     * @param questionArray
     * @return
     */
    public static String[][] getIdAndValueForAnsweredQuestions(Question[] questionArray) {
        List<String[]> identifierAndValueList = new ArrayList<>();

        if (questionArray != null) {
            for (Question q : questionArray) {
                if (q.isAnswered()) {
                    String[] identifierAndValue = new String[2];
                    identifierAndValue[IDENTIFIER_INDEX] = q.getIdentifier();
                    identifierAndValue[VALUE_INDEX] = q.getSelectedAnswer();
                    identifierAndValueList.add(identifierAndValue);
                }
            }
        }

        // Keeps the order of questionArray. A null array gives an empty result.
        return identifierAndValueList.toArray(new String[identifierAndValueList.size()][]);
    }

    /** Checks iff all answered questions will make it possible to include this question.
     * If not every qatt id has been answered, the question is possible unless an existing answer conflicts with it;
     * otherwise the answers before the question must satisfy it.
     *
     * @param question
     * @param answeredQuestionArray
     * @param questionUnderReviewIndex
     * @return
     */
    public static boolean isQuestionPossibleWithAnswers(Question question, Question[] answeredQuestionArray, int questionUnderReviewIndex) {
        boolean questionIsPossible = false;
        String[] uniqueIds = uniqueQattIdsOfQuestion(question);

        String[][] identifierValueArray = GlobalQuestionsUtility.getIdAndValueForAnsweredQuestions(answeredQuestionArray);

        // Any qatt id still lacking an answer means the question stays possible unless a given
        // answer rules it out. Once every id is answered, only the answers before the question
        // decide.
        questionIsPossible = doAnswerIdsExistForAllQuestionQattIds(identifierValueArray, uniqueIds);
        /* do any answers require a value different than what has been selected */
        if (!questionIsPossible) {
            questionIsPossible = !doExistingAnswersConflictWithQuestionQatts(identifierValueArray, question.getQattributes());
        } else {
            questionIsPossible = doAnsweredQuestionsUntilIndexSatisfyQuestion(answeredQuestionArray, questionUnderReviewIndex, question);
        }

        return questionIsPossible;
    }

    /**
     * An answer conflicts when its id appears in the qatts but none of those qatts carries its
     * value. With qatts (A,1),(A,2), answer A=3 conflicts and A=2 does not.
     */
    private static boolean doExistingAnswersConflictWithQuestionQatts(String[][] identifierValueArray, String[][] qacts) {
        boolean doExistingAnswersConflictWithQuestionQatts = false;

        for (String [] idTValArray : identifierValueArray) {

            String id = idTValArray[IDENTIFIER_INDEX];
            String val = idTValArray[VALUE_INDEX];
            // Stays null while no qatt has this answer's id, so answers to unrelated questions
            // never count as conflicts.
            Boolean doesIdAndValRequireFalse = null;

            for (String[] qattArray : qacts ) {
                String qId = qattArray[IDENTIFIER_INDEX];
                String qVal = qattArray[VALUE_INDEX];
                if (qId.equals(id)) {
                    if (doesIdAndValRequireFalse == null) {
                        doesIdAndValRequireFalse = false;
                    }
                    boolean doesValuesMatch = val.equals(qVal);
                    doesIdAndValRequireFalse = doesIdAndValRequireFalse || doesValuesMatch;
                }
            }

            if (doesIdAndValRequireFalse != null && !doesIdAndValRequireFalse) {
                doExistingAnswersConflictWithQuestionQatts = true;
                break;
            }
        }

        return doExistingAnswersConflictWithQuestionQatts;
    }

    /**
     * True when every id in qattIdentifiers has an answer pair. An empty id list gives true.
     */
    private static boolean doAnswerIdsExistForAllQuestionQattIds(String[][] identifierValueArray, String[] qattIdentifiers) {
        boolean doAnswerIdsExistForAllQuestionQatts = true;
        for (String qqId: qattIdentifiers) {
            boolean qqIdExists = false;
            for (String[] idValAry : identifierValueArray) {
                /* an answer without identifier ends the search */
                if (idValAry[IDENTIFIER_INDEX] == null) {
                    break;
                }
                if (idValAry[IDENTIFIER_INDEX].equals(qqId)) {
                    qqIdExists = true;
                    break;
                }
            }
            doAnswerIdsExistForAllQuestionQatts = doAnswerIdsExistForAllQuestionQatts && qqIdExists;
            if (!doAnswerIdsExistForAllQuestionQatts) {
                break;
            }
        }
        return doAnswerIdsExistForAllQuestionQatts;
    }

    /** Returns true iff attributes/qatt for this question are included int he already answered questions
     * NOTE: There are four cases for this logic. Question must match for (Id, val) pair per requirements.
     * 1. the (Id, val) exists is answered (TRUE)
     * 2. an answer exists to an Id, (Id, val) is answered with different value (FALSE)
     * 3. the (Id, val) is never answered, (FALSE)
     * 4. conflicting answers (TRUE)
     *
     * @param answeredQuestions
     * @param questionIndex
     * @param question
     * @return
     */
    public static boolean doAnsweredQuestionsUntilIndexSatisfyQuestion(Question[] answeredQuestions, int questionIndex, Question question) {
        // Only answers before questionIndex count, and only the first earlier question with a
        // qatt's id decides that qatt. An index of -1 leaves every qatt false, and so the result
        // false.
        boolean doesQuestionSatisfyQatt = false;

        String[][] qatt = question.getQattributes();
        /* matching question */
        Boolean[] doesAnswerSatisfyQuestion = new Boolean[qatt.length];
        String[] questionAttributeIds = new String[qatt.length];
        for (int i = 0; i < doesAnswerSatisfyQuestion.length; i++) {
            String[] qattAtI  = qatt[i];
            String idForQatt = qattAtI[IDENTIFIER_INDEX];
            String valForQatt = qattAtI[VALUE_INDEX];

            /* find the first question before the index with the id of this qatt */
            for (int j = 0; j < questionIndex; j++) {
                Question a= answeredQuestions[j];
                String qattId = a.getIdentifier();
                String qattVal = a.getSelectedAnswer();
                if (idForQatt.equals(qattId)) {
                    if (valForQatt.equals(qattVal)) { /* matching question (qatt => answer) */
                        doesAnswerSatisfyQuestion[i] = true;
                        questionAttributeIds[i] = idForQatt;
                    } else {                          /* question with a conflict? (qatt => answer with a question of the same id but different answer */
                        doesAnswerSatisfyQuestion[i] = false;
                        questionAttributeIds[i] = idForQatt;
                    }
                    break;
                }
            }

            /* default the remaining with false */
            if (doesAnswerSatisfyQuestion[i] == null) {
                doesAnswerSatisfyQuestion[i] = false;
                questionAttributeIds[i] = idForQatt;
            }
        }

        /* parse each contiguous set of qatt Ids. if any question in each set includes an anser that satisfies it, continue. if not, mark false. */
        boolean setOfQuestionsSatisfy = true;
        boolean anyQuestionInSetSatisfies= false;
        String setQId = questionAttributeIds[0];
        for (int i = 0; i < doesAnswerSatisfyQuestion.length; i++) {
            String qId = questionAttributeIds[i];
            Boolean qAns = doesAnswerSatisfyQuestion[i];
            if (qId == null || setQId == null) {
                continue;
            }
            if (!setQId.equals(qId)) {
                // The id changed, so the finished set's result is folded in before the next set
                // starts.
                setOfQuestionsSatisfy = setOfQuestionsSatisfy && anyQuestionInSetSatisfies;
                setQId = qId; /* reset set */
                anyQuestionInSetSatisfies = qAns; /* new? reset */
            } else {
                if (anyQuestionInSetSatisfies == false && qAns == false) {
                    anyQuestionInSetSatisfies = false;
                } else {
                    anyQuestionInSetSatisfies = true;
                }
            }
        }

        // The last set is folded in here, because the loop only folds a set when the id changes.
        doesQuestionSatisfyQatt = setOfQuestionsSatisfy && anyQuestionInSetSatisfies;

        return doesQuestionSatisfyQatt;
    }

    /** Calculate the set of unique qatt ids in an array of qatt entries for a question
     *
     * @param q The question to be search
     * @return a string of unique qatts for the question
     */
    private static String[] uniqueQattIdsOfQuestion(Question q) {
        // Counts runs of equal adjacent ids, not ids unique across the whole array. Ids A,A,B,A
        // give A,B,A. Both passes use the same run test, so the array size matches the fill.
        String[][] qquestionqatts = q.getQattributes();
        int qattSetSize = 0;
        String curSet = "";
        for (String[] qqatt : qquestionqatts) {
            if (!qqatt[IDENTIFIER_INDEX].equals(curSet)) {
                curSet = qqatt[IDENTIFIER_INDEX];
                qattSetSize += 1;
            }
        }

        String[] uniqueIdsForQatts = new String[qattSetSize];

        curSet = "";
        int indexId = 0;
        for (String[] qqatt : qquestionqatts) {
            String id = qqatt[IDENTIFIER_INDEX];
            if (!id.equals(curSet)) {
                uniqueIdsForQatts[indexId] = id;
                indexId += 1;
                curSet = id;
            }
        }

        return uniqueIdsForQatts;
    }

    /** Iff there at least one matching question R to question Q that exists inside Answers and related to Q,
     * and this selected answer to R satisfies all conditions for Q given other answers the result is true
     *
     * @param question
     * @param questionsAnsweredSoFar
     * @param allQuestions
     * @return
     */
    public static boolean doesSingleQuestionDependOnPreviousAnswers(Question question,
                                                                    Question[] questionsAnsweredSoFar,
                                                                    Question[] allQuestions) {
        // First a cheap test that some answer matches one <id, value> pair. Then the full set rule
        // runs against the questions placed before this one in allQuestions.
        boolean ret = GlobalQuestionsUtility.isQuestionPartiallySatisfiedByAnswers(question, questionsAnsweredSoFar);
        if (ret) {
            int indexOfQuestionInSetupQuestion = indexOfQuestion(question, allQuestions);
            ret = doAnsweredQuestionsUntilIndexSatisfyQuestion(allQuestions, indexOfQuestionInSetupQuestion, question);
        }
        return ret;
    }

    /** Adds to the given page count every question after the selected one that could be satisfied
     * by the answers so far, the selected question included
     *
     * @param totalPages
     * @param question
     * @param questionsAnsweredPreviously
     * @param allQuestions
     * @return
     */
    public static int totalPagesForSingleQuestionSelection(int           totalPages,
                                                           Question      question,
                                                           Question[]    questionsAnsweredPreviously,
                                                           Question[]    allQuestions) {
        // Arrays.asList is fixed size, so it is wrapped in an ArrayList to allow add. The caller's
        // array is left as is.
        List<Question> questionsAnsweredSoFar = new ArrayList<>(Arrays.asList(questionsAnsweredPreviously));
        questionsAnsweredSoFar.add(question);
        // A question not found gives -1, so the scan starts at 0 and covers every question.
        int index = indexOfQuestion(question, allQuestions);
        index += 1;
        int ret = totalPages;

        for (int i = index; i < allQuestions.length; i++) {
            Question q = allQuestions[i];
            boolean isQuestionSatisfiedByAnswers = isQuestionPotentiallySatisfiedByAnswers(q, questionsAnsweredSoFar);

            if (isQuestionSatisfiedByAnswers) {
                // A counted question joins the answers, so a later question may be satisfied
                // through its selected answer.
                questionsAnsweredSoFar.add(q);
                ret += 1;
            }
        }

        return ret;
    }

    /** Returns true iff at least 1 qatt for post index questions satisfies somewhere inside the pre index questions
     *
     * @param questionUnderReview
     * @param questionsAnsweredSoFar
     * @return
     */
    public static boolean isQuestionPotentiallySatisfiedByAnswers(Question questionUnderReview, List<Question> questionsAnsweredSoFar) {
        // One matching <id, value> pair is enough. A question with no qatts gives false.
        boolean isQuestionSatisfied = false;
        String[][] qatt = questionUnderReview.getQattributes();

        for (Question q : questionsAnsweredSoFar) {
            String questionIdentifier = q.getIdentifier();
            for (String[] idAndValue : qatt) {
                String qattId = idAndValue[IDENTIFIER_INDEX];
                if (questionIdentifier.equals(qattId)) {
                    String qattVal = q.getSelectedAnswer();
                    if (qattVal.equals(idAndValue[VALUE_INDEX])) {
                        isQuestionSatisfied = true;
                        break;
                    }
                }
            }
            if (isQuestionSatisfied) {
                break;
            }
        }
        return isQuestionSatisfied;
    }

    /** Iff at least one qatt exists with the same Id/Value pair
     *
     * @param questionUnderReview
     * @param questionsAnsweredSoFar
     * @return true iff at least 1 pair of <id, value> matches in qatt and answered questions
     */
    public static boolean isQuestionPartiallySatisfiedByAnswers(Question questionUnderReview, Question[] questionsAnsweredSoFar) {
        // Same test as isQuestionPotentiallySatisfiedByAnswers, for an array instead of a list.
        boolean isQuestionSatisfied = false;
        String[][] qatt = questionUnderReview.getQattributes();

        for (Question q : questionsAnsweredSoFar) {
            String questionIdentifier = q.getIdentifier();
            String qattVal = q.getSelectedAnswer();
            for (String[] idAndValue : qatt) {
                String qattId = idAndValue[IDENTIFIER_INDEX];
                String qValue = idAndValue[VALUE_INDEX];
                if (questionIdentifier.equals(qattId) && qValue.equals(qattVal)) {
                    isQuestionSatisfied = true;
                    break;
                }
            }
            if (isQuestionSatisfied) {
                break;
            }
        }
        return isQuestionSatisfied;
    }

    /**
     * Finds the index of question identifier
     *
     * @param questionUnderReview
     * @return
     */
    private static int indexOfQuestion(Question questionUnderReview, Question[] allQuestions) {
        // Returns -1 when no identifier matches, and the first index when several match.
        int ret = -1;
        String identifier = questionUnderReview.getIdentifier();
        for (int i = 0; i < allQuestions.length; i++) {
            Question question = allQuestions[i];
            if (identifier.equals(question.getIdentifier())) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    /**
     * Two passes, a count and then a fill, so the result is sized exactly and keeps the input
     * order.
     */
    public static Question[] getArrayOfAnsweredQuestions(Question[] questions) {
        int ansCount = 0;
        for (Question q : questions) {
            if (q.isAnswered()) {
                ansCount += 1;
            }
        }

        Question[] retValue = new Question[ansCount];
        int index = 0;
        for (Question q : questions) {
            if (q.isAnswered()) {
                retValue[index] = q;
                index += 1;
            }
        }
        return retValue;
    }

    /** Removes entries if they exist but they are not required from an Array of questions
     *
     * @param questionId
     * @param answer
     * @param questions
     * @return
     */
    public static List<Question> purgeListOfNonDependentAnswers(String questionId, String answer, List<Question> questions) {

        // Changes and returns the list it was given. Removal goes through the iterator so the loop
        // can keep going.
        Iterator<Question> qList = questions.iterator();

        while (qList.hasNext()) {
            Question question = qList.next();
            /* a question is removed if any of its qatts for this id requires a different answer */
            if (question == null || TextUtils.isEmpty(question.getQattribute())) {
                continue;
            }
            String[][] questionQatt = question.getQattributes();
            boolean removeQuestion = false;
            for (String[] qatt : questionQatt) {
                String qId = qatt[IDENTIFIER_INDEX];
                if (questionId.equals(qId)) {
                    // One differing qatt is enough. With qatts (A,1),(A,2), the question is
                    // removed for answer 1 as well as for 3.
                    removeQuestion = removeQuestion || !answer.equals(qatt[VALUE_INDEX]);
                }
            }
            if (removeQuestion) {
                qList.remove();
            }
        }

        return questions;
    }

    public static Stack<Question> deepCopyQuestionStack(Stack<Question> questions) {
        // Stack iterates from bottom to top, and pushing in that order leaves the same element on
        // top in the copy.
        List<Question> allQuestionsClone = new ArrayList<>(questions);
        Question[] questionsCopy = Question.deepCopy(allQuestionsClone.toArray(new Question[allQuestionsClone.size()]));
        Stack<Question> copy = new Stack<>();

        for (Question q : questionsCopy) {
            copy.push(q);
        }

        return copy;
    }

    /** Returns true if questions exists inside the location provided by context.
     * Otherwise is default value is returned which is false
     *
     * @param context
     * @return
     */
    public static boolean doesQuestionsExist(Context context) {
        boolean doesQuestionsExist = false;
        if (context != null) {
            try {
                String pathToFilesSubFolder = context.getResources().getString(R.string.app_file_path);
                // The last character of the path resource is dropped before the asset folder is
                // listed.
                pathToFilesSubFolder = pathToFilesSubFolder.substring(0,pathToFilesSubFolder.length() - 1);
                String questionsFileName = "setupquestions.json";
                AssetManager am = context.getAssets();
                String[] filenames = am.list(pathToFilesSubFolder);
                List<String> filenameList = Arrays.asList(filenames);
                // The file name match is exact and case-sensitive. An IOException from listing
                // leaves the result false.
                doesQuestionsExist = filenameList.contains(questionsFileName);
            } catch (IOException e) {
            }

        }

        return doesQuestionsExist;
    }

}
