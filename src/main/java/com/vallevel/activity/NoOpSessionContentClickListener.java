/*
 * Gives its view an empty onClick, so taps on that view are taken as clicks but trigger nothing in
 * SessionContentV3Activity.
 */
package com.vallevel.activity;

import android.view.View;

class NoOpSessionContentClickListener implements View.OnClickListener {
    final SessionContentV3Activity activity;

    NoOpSessionContentClickListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
