/*
 * Handles taps on the certificate session list: a tap either opens the tapped session or shows a
 * warning naming the session that must come first.
 */
package com.vallevel.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.vallevel.core.CoreUtils;
import com.vallevel.domain.CertificateSession;
import com.vallevel.standard.activity.sdk.R;

class CertificateSessionItemClickListener implements AdapterView.OnItemClickListener {
    final CertificateSessionsActivity activity;

    CertificateSessionItemClickListener(CertificateSessionsActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The key joins the lesson list id and the position; for example, position 3 gives the id
        // followed by "_3". When hub.check returns true for that key, the tap is ignored.
        if (!this.activity.getBaseHelper().hub.check(R.id.courseBookInfoLessonList + "_" + i)) {
            CertificateSession session = (CertificateSession) this.activity.adapter.getItem(i);
            if (session.isCanClick()) {
                this.activity.startSession(session);
            } else {
                this.activity.getBaseHelper().showMessage(this.activity.getString(R.string.dialog_warning), String.format(CoreUtils.getString(R.string.certificate_session_pre_info, (Context) this.activity), session.getPreSessionTitle()));
            }
        }
    }
}
