/*
 * Touch listener that returns true for every event, so it consumes all touches on its view without
 * acting on them.
 */
package com.vallevel.activity;

import android.view.MotionEvent;
import android.view.View;

class CourseBookTouchListener implements View.OnTouchListener {
    final CourseBookListFragment fragment;

    CourseBookTouchListener(CourseBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
