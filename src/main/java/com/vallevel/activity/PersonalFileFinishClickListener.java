/*
 * Click listener that closes the activity by calling finish on every click, whatever view was
 * clicked.
 */
package com.vallevel.activity;

import android.view.View;

class PersonalFileFinishClickListener implements View.OnClickListener {
    final PersonalFileListActivity activity;

    PersonalFileFinishClickListener(PersonalFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
