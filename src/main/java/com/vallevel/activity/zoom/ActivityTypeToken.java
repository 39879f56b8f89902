/*
 * Gson TypeToken subclass capturing the generic type List<Object> for deserialization; the stored
 * activity is not part of that type.
 */
package com.vallevel.activity.zoom;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ActivityTypeToken extends TypeToken<List<Object>>{
    final SessionContentWithZoomTransitionActivity activity;

    ActivityTypeToken(SessionContentWithZoomTransitionActivity activity){
        this.activity = activity;
    }
}
