/*
 * Callback that receives the questions just saved, so callers can inspect their selected answers.
 */
package com.wellatec.manual.model;

import com.wellatec.manual.model.settings.Question;

public interface QuestionSaveObserver {
    void notifyQuestionsSaved(Question[] questions);
}
