/*
 * Handles the CalendarSync result for one session. It hides the progress dialog and shows a
 * success or failure message; on success it also updates the session row.
 */
package com.vallevel.activity;

import com.vallevel.core.CalendarSync;
import com.vallevel.core.CoreUtils;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.sdk.R;

class SessionCalendarResultListener implements CalendarSync.ResultCallback<Boolean> {
    final SessionListNewFragment fragment;
    final Session2 response;

    SessionCalendarResultListener(SessionListNewFragment sessionListNewFragment, Session2 session2) {
        this.fragment = sessionListNewFragment;
        this.response = session2;
    }

    @Override
    public void onResult(Boolean bool) {
        this.fragment.getBaseHelper().dismissProgressDialog();
        // bool must be non-null, because unboxing null throws NullPointerException after the
        // dialog has already been dismissed.
        if (bool.booleanValue()) {
            this.fragment.getBaseHelper().showMessageWithCode(CoreUtils.getString(R.string.session_list_meeting_add_calendar_success, this.fragment.getActivity()), 1);
            // Only on success is reviewEnabled set on this Session2, and notifyDataSetChanged
            // redraws the rows so the change becomes visible.
            this.response.setReviewEnabled(true);
            this.fragment.getAdapter().notifyDataSetChanged();
            return;
        }
        this.fragment.getBaseHelper().showMessageWithCode(CoreUtils.getString(R.string.session_list_meeting_add_calendar_failed, this.fragment.getActivity()), 1);
    }
}
