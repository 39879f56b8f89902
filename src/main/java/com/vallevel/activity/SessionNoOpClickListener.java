/*
 * Click listener whose onClick does nothing; it keeps a reference to the activity but never reads
 * it.
 */
package com.vallevel.activity;

import android.view.View;

class SessionNoOpClickListener implements View.OnClickListener {
    final SessionContentV3Activity activity;

    SessionNoOpClickListener(SessionContentV3Activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
    }
}
