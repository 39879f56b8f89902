/*
 * Merges one updated certificate into the activity's certificate list when a result arrives, then
 * refreshes the list display and the count of new certificates. A null result is ignored.
 */
package com.vallevel.activity;

import com.vallevel.core.broadcast.ResultCallback;
import com.vallevel.domain.CertificateStudentResponse;

import java.util.ArrayList;
import java.util.List;

class CertificateListCallback implements ResultCallback<CertificateStudentResponse>
{
    final CertificateListActivity activity;
    
    CertificateListCallback(final CertificateListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(final CertificateStudentResponse certificateStudentResponse) {
        if (certificateStudentResponse != null) {
            // Creates the list on first use so the loop and the clear below never see null. A list
            // created here is empty, so nothing is merged into it.
            if (this.activity.certificates == null) {
                this.activity.certificates = new ArrayList<CertificateStudentResponse>();
            }
            // Builds the merged list separately, then clears and refills the activity's list, so
            // the same list object is kept. Ids are compared with equals, so getId must not return
            // null. A result whose id matches no entry is not added.
            final List<CertificateStudentResponse> list = new ArrayList<CertificateStudentResponse>();
            // Replace the entry with the same id by the updated one
            for (final CertificateStudentResponse certificateStudentResponse2 : this.activity.certificates) {
                if (certificateStudentResponse2.getId().equals(certificateStudentResponse.getId())) {
                    list.add(certificateStudentResponse);
                }
                else {
                    list.add(certificateStudentResponse2);
                }
            }
            this.activity.certificates.clear();
            this.activity.certificates.addAll(list);
            // Sets the loading flag, calls onCertificatesLoaded with -1 and an empty string, then
            // recounts new certificates from the merged list.
            this.activity.isLoading = true;
            this.activity.onCertificatesLoaded(-1, "");
            this.activity.updateNewCertificateCount(this.activity.certificates);
        }
    }
}
