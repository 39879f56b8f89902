/*
 * Gson TypeToken for List<Session2>: subclassing keeps the element type readable at runtime for
 * fromJson. The owner is only stored.
 */
package com.vallevel.activity;

import com.vallevel.domain.Session2;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SessionListTypeToken3
    extends TypeToken<List<Session2>>
{

    final PublicSessionListResponseHandler owner;

    SessionListTypeToken3(PublicSessionListResponseHandler owner) {
        super();
        this.owner = owner;
    }
}
