/*
 * Gson TypeToken subclass that captures List<Session2>, so a JSON array of sessions can be
 * deserialized with its element type.
 */
package com.vallevel.core;

import com.vallevel.domain.Session2;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SessionListTypeToken extends TypeToken<List<Session2>> {

    final SessionListResponseHandler callback;

    SessionListTypeToken(SessionListResponseHandler callback) {
        this.callback = callback;
    }

}
