/*
 * Click handler that submits a question through the LiveSessionContentActivity_ it holds, the same
 * for any view it is attached to.
 */
package com.vallevel.activity;

import android.view.View;

class LiveSessionClickListener3 implements android.view.View.OnClickListener {
    final LiveSessionContentActivity_ activity;

    LiveSessionClickListener3(LiveSessionContentActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitQuestion();
    }
}
