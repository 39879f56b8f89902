/*
 * Gives Gson the SchoolSettings type through getType, and is created with the
 * PublicSessionResponseHandler it belongs to.
 */
package com.vallevel.activity;

import com.vallevel.domain.SchoolSettings;
import com.google.gson.reflect.TypeToken;

class SessionListTypeToken4 extends TypeToken<SchoolSettings> {
    final PublicSessionResponseHandler owner;

    SessionListTypeToken4(PublicSessionResponseHandler owner) {
        this.owner = owner;
    }
}
