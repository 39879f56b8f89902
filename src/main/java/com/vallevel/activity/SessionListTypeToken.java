/*
 * Subclassing TypeToken keeps the List<UserProfile2> type at runtime, so Gson can parse a JSON
 * array into that generic list; owner is only stored.
 */
package com.vallevel.activity;

import com.vallevel.domain.UserProfile2;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SessionListTypeToken extends TypeToken<List<UserProfile2>> {

    final StudentListResponseHandler owner;

    SessionListTypeToken(StudentListResponseHandler owner) {
        super();
        this.owner = owner;
    }

}
