/*
 * Walks the JSON array and hands each non-null element back to the Gson context as a single
 * Question, collecting the results. The returned array's length equals the number of non-null
 * elements.
 */
package com.wellatec.manual.model.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.wellatec.manual.model.settings.Question;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a Question array leaving out null entries (e.g. from a trailing comma in the file).
 */
public class IgnoreNullDeserializer implements JsonDeserializer<Question[]> {

    @Override
    public Question[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        List<Question> questions = new ArrayList<Question>();
        // Gson's getAsJsonArray throws IllegalStateException when the element is not an array.
        JsonArray array = json.getAsJsonArray();
        for (JsonElement element : array) {
            // For example, [q1, null, q2] yields a two-element array holding q1 and q2.
            if (!element.isJsonNull()) {
                questions.add((Question) context.deserialize(element, Question.class));
            }
        }
        return questions.toArray(new Question[questions.size()]);
    }
}
