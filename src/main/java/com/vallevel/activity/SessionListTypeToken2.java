/*
 * Gives Gson the List<StudentNote> type through getType(), which List.class cannot express because
 * of erasure.
 */
package com.vallevel.activity;

import com.vallevel.domain.StudentNote;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SessionListTypeToken2 extends TypeToken<List<StudentNote>> {
    final SessionListCallback callback;

    SessionListTypeToken2(SessionListCallback sessionListCallback) {
        this.callback = sessionListCallback;
    }
}
