/*
 * Captures the generic type List<CertificateStudentResponse> so Gson can build a typed list at
 * runtime; it keeps the creating handler.
 */
package com.vallevel.activity;

import com.vallevel.domain.CertificateStudentResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CertificateSessionsTypeToken extends TypeToken<List<CertificateStudentResponse>>
{
	final CertificateSessionsListResponseHandler outer;

	CertificateSessionsTypeToken(CertificateSessionsListResponseHandler sessionlistactivity)
	{
		outer = sessionlistactivity;
	}
}
