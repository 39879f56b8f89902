/*
 * Click listener that switches the activity into eraser mode whenever its view is clicked,
 * whichever view it is.
 */
package com.vallevel.activity;

import android.view.View;

class EmptyActivitySecondClickListener implements android.view.View.OnClickListener {
    final EmptyActivity_ activity;

    EmptyActivitySecondClickListener(EmptyActivity_ emptyActivity_) {
        this.activity = emptyActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.setEraserMode();
    }
}
