/*
 * TypeToken subclass capturing List<UploadRecord>, so Gson can rebuild the element type when
 * deserializing the upload records array.
 */
package com.vallevel.core;

import com.vallevel.domain.UploadRecord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OtherItemsTypeToken extends TypeToken<List<UploadRecord>> {
    final OtherItemsResponseHandler handler;

    OtherItemsTypeToken(OtherItemsResponseHandler otheritemsresponsehandler) {
        handler = otheritemsresponsehandler;
    }
}
