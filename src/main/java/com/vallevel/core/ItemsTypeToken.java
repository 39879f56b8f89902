package com.vallevel.core;

import com.vallevel.domain.SessionInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Carries the generic type List<SessionInfo> for Gson. The handler field is not used by the type
 * itself.
 */
class ItemsTypeToken extends TypeToken<List<SessionInfo>> {
    final ItemsResponseHandler handler;

    ItemsTypeToken(ItemsResponseHandler itemsresponsehandler) {
        handler = itemsresponsehandler;
    }
}
