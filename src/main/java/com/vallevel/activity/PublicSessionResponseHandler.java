/*
 * Handles the school-settings response for PublicSessionListActivity by parsing the JSON body into
 * SchoolSettings. When a logo address is present, it starts a second download, and
 * BitmapResponseHandler turns those bytes into the activity's logo. A failed settings request does
 * nothing.
 */
package com.vallevel.activity;

import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.SchoolSettings;

class PublicSessionResponseHandler implements ResponseCallback {
    final PublicSessionListActivity activity;

    PublicSessionResponseHandler(PublicSessionListActivity publicsessionlistactivity) {
        activity = publicsessionlistactivity;
    }

    @Override
    public void onFailure(int i, Header headers[], byte body[], Throwable throwable) {
    }

    @Override
    public void onSuccess(int i, Header headers[], byte body[]) {
        // new String(body) decodes with the platform default charset.
        String s = new String(body);
        GsonBuilder gsonbuilder = new GsonBuilder();
        // Only fields marked with @Expose are read, and all others keep their defaults.
        gsonbuilder.excludeFieldsWithoutExposeAnnotation();
        SchoolSettings schoolsettings = (SchoolSettings) gsonbuilder.create().fromJson(s, new SessionListTypeToken4(this).getType());
        // A null logo and an empty logo both skip the image request.
        if (schoolsettings.getLogo() != null && !schoolsettings.getLogo().equals("")) {
            activity.getBaseHelper().dataHelper.get(schoolsettings.getLogo(), new BitmapResponseHandler(this));
        }
    }
}
