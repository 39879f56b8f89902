/*
 * Captures List<Question3> as a Gson TypeToken so the generic type survives erasure, keeping its
 * SessionContentLoadCallback.
 */
package com.vallevel.activity;

import com.vallevel.domain.Question3;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ItemListTypeToken extends TypeToken<List<Question3>> {
    final SessionContentLoadCallback owner;

    ItemListTypeToken(SessionContentLoadCallback owner) {
        this.owner = owner;
    }
}
