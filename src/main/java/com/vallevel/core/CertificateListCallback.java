/*
 * Parses the certificate list with Gson, reading only @Expose fields, and appends it to
 * owner.certificateResponses without clearing earlier entries. Success and failure both end in
 * next(), so the load goes on whether or not certificates arrived. autoLoadRemote, fixed at
 * construction, chooses loadRemoteSessions or postCompletion.
 */
package com.vallevel.core;

import com.vallevel.domain.CertificateStudentResponse;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Keeps the student's certificates, then goes on with the remote sessions or finishes the reload.
 */
class CertificateListCallback implements ResponseCallback {
    final SessionManager owner;
    final boolean autoLoadRemote;

    CertificateListCallback(SessionManager owner, boolean autoLoadRemote) {
        this.owner = owner;
        this.autoLoadRemote = autoLoadRemote;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            GsonBuilder builder = new GsonBuilder();
            builder.excludeFieldsWithoutExposeAnnotation();
            // The body is decoded with the platform's default charset; a null body or a parse
            // error is caught below and adds nothing.
            List<CertificateStudentResponse> list = builder.create().fromJson(new String(responseBody),
                    new TypeToken<List<CertificateStudentResponse>>() {
                    }.getType());
            if (list != null) {
                owner.certificateResponses.addAll(list);
            }
        } catch (Exception e) {
        }
        // Outside the try, so a bad body still moves the chain on.
        next();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        next();
    }

    private void next() {
        if (autoLoadRemote) {
            owner.loadRemoteSessions();
        } else {
            owner.postCompletion();
        }
    }
}
