/*
 * Starts a course-book session answer upload when the dialog button is chosen. It first shows the
 * base helper's default message with empty texts and sets the progress text to 0%. It then uploads
 * with the profile's token, and AnswerUploadProgressListener receives the progress.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

import com.vallevel.domain.UserProfile3;

class UploadSessionAnswerDialogListener implements DialogInterface.OnClickListener {
    final MeFragment fragment;
    final UserProfile3 session;

    UploadSessionAnswerDialogListener(MeFragment fragment, UserProfile3 session) {
        this.fragment = fragment;
        this.session = session;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getBaseHelper().showMessageDefault("", "");
        fragment.getBaseHelper().updateProgressText("0%");
        // The id argument is the profile id only while FeatureFlags.isSessionUploadEnabled returns
        // true, and an empty string otherwise.
        fragment.getServiceUtils().uploadCourseBookSessionAnswer(session.getToken(),
                com.vallevel.core.FeatureFlags.isSessionUploadEnabled() ? session.getId() : "",
                new AnswerUploadProgressListener(this));
    }
}
