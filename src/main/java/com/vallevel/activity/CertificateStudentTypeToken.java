/*
 * Gson type token that keeps the generic type List<CertificateStudentResponse>, so the certificate
 * response can be read as a typed list.
 */
package com.vallevel.activity;

import com.vallevel.domain.CertificateStudentResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CertificateStudentTypeToken extends TypeToken<List<CertificateStudentResponse>> {
    final CertificateListResponseHandler outer;

    CertificateStudentTypeToken(CertificateListResponseHandler outer) {
        this.outer = outer;
    }
}
