/*
 * Gson TypeToken subclass whose type is List<CookieEntry>, so Gson can deserialize a JSON array
 * into a typed cookie list.
 */
package com.vallevel.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class LiveMeetingTypeToken extends TypeToken<List<com.vallevel.domain.CookieEntry>>
{

    LiveMeetingTypeToken(LiveMeetingActivity livemeetingactivity)
    {
        activity = livemeetingactivity;
    }

    final LiveMeetingActivity activity;
}
