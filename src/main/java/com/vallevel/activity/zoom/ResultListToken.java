/*
 * Carries the generic type List<Question3> for Gson, so question JSON parses into typed items.
 */
package com.vallevel.activity.zoom;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ResultListToken extends TypeToken<List<com.vallevel.domain.Question3>> {
    final QuestionListResponseHandler owner;

    ResultListToken(QuestionListResponseHandler owner) {
        this.owner = owner;
    }
}
