/*
 * Gson TypeToken capturing List<Localization> so a JSON array can be deserialized with that
 * element type; the activity field is only stored.
 */
package com.vallevel.activity.zoom;

import com.vallevel.domain.localization.Localization;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class DomainItemTypeToken extends TypeToken<List<Localization>>{
    final SessionContentWithZoomTransitionActivity activity;

    DomainItemTypeToken(SessionContentWithZoomTransitionActivity activity){
        this.activity = activity;
    }
}
