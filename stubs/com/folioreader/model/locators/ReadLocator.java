// Stand-in for com.folioreader.model.locators.ReadLocator (FolioReader-Android, EPUB reader): a reading position,
// kept as the JSON it is read from and written to.
package com.folioreader.model.locators;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadLocator {
    private final JSONObject json;

    private ReadLocator(JSONObject json) {
        this.json = json;
    }

    /** Null when the text is missing or not a JSON object. */
    public static ReadLocator fromJson(String jsonString) {
        if (jsonString == null) {
            return null;
        }
        try {
            return new ReadLocator(new JSONObject(jsonString));
        } catch (JSONException e) {
            return null;
        }
    }

    public String toJson() {
        return json.toString();
    }
}
