/*
 * Reports the result of the certificate list request back to the activity. On failure it passes
 * the status code and the body text. On success it parses the JSON body into the activity's
 * certificates list, using only fields marked with Expose, and then reports code -1 with an empty
 * message.
 */
package com.vallevel.activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import com.vallevel.core.ResponseCallback;

class CertificateListResponseHandler implements ResponseCallback {
    final CertificateListActivity activity;

    CertificateListResponseHandler(CertificateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
        String str = "";
        try {
            // A null body throws here, so the message passed on stays the empty string.
            str = new String(bArr);
        } catch (Exception e) {
        }
        this.activity.isLoading = false;
        this.activity.onCertificatesLoaded(i, str);
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
        try {
            Gson create = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            // The type token supplies the full List<CertificateStudentResponse> type so that Gson
            // builds typed list elements.
            this.activity.certificates = (List) create.fromJson(new String(bArr), new CertificateStudentTypeToken(this).getType());
            this.activity.isLoading = true;
            this.activity.onCertificatesLoaded(-1, "");
        } catch (Exception e) {
            // After a parse error only the progress dialog is closed, and onCertificatesLoaded is
            // not called.
            this.activity.getBaseHelper().dismissProgressDialog();
        }
    }
}
