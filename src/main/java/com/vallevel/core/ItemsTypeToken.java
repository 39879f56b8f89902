/*
 * TypeToken subclass capturing List<Session2>, so Gson keeps the element type when deserializing
 * the items array.
 */
package com.vallevel.core;

import com.vallevel.domain.Session2;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ItemsTypeToken extends TypeToken<List<Session2>> {
    final ItemsResponseHandler handler;

    ItemsTypeToken(ItemsResponseHandler itemsresponsehandler) {
        handler = itemsresponsehandler;
    }
}
