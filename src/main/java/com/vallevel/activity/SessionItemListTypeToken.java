/*
 * Gson type token that keeps the generic type List<Session2> for reading a list of sessions.
 */
package com.vallevel.activity;

import com.vallevel.domain.Session2;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SessionItemListTypeToken extends TypeToken<List<Session2>> {
    final TeacherSessionResponseHandler outer;

    SessionItemListTypeToken(TeacherSessionResponseHandler outer) {
        this.outer = outer;
    }
}
