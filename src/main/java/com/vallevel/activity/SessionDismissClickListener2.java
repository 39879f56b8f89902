/*
 * Click listener that dismisses the activity's confirmDialog on each click, ignoring which view
 * was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class SessionDismissClickListener2 implements View.OnClickListener {
    final SessionContentV3Activity activity;

    SessionDismissClickListener2(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.confirmDialog.dismiss();
    }
}
