/*
 * Gson type token that captures List<Session2>, so Gson can build typed lists from JSON arrays
 * despite type erasure.
 */
package com.vallevel.activity;

import com.vallevel.domain.Session2;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class LessonListTypeToken extends TypeToken<List<Session2>>
{
    final SessionListResponseCallback callback;
    
    LessonListTypeToken(final SessionListResponseCallback callback) {
        this.callback = callback;
    }
}
