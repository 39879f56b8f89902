/*
 * OK handler of the auth-failed dialog. It starts the activity built by the application's
 * ActivityIntentBuilder with FLAG_ACTIVITY_CLEAR_TOP, so if that activity is already in the task,
 * the activities above it are closed.
 */
package com.vallevel.core;

import android.content.DialogInterface;
import android.content.Intent;

import org.androidannotations.api.builder.ActivityIntentBuilder;

class RestartAppListener implements DialogInterface.OnClickListener {
    final AuthFailedDialogTask owner;

    RestartAppListener(AuthFailedDialogTask self) {
        owner = self;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityIntentBuilder builder = ((EQLApplication) owner.context
                .getApplicationContext()).ActivityIntentBuilder(
                owner.context);
        builder.flags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        builder.start();
    }
}
