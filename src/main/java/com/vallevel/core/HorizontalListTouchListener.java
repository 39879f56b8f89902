/*
 * Passes each touch event on the HorizontalListView to its gesture detector and returns whether
 * the detector consumed it.
 */
package com.vallevel.core;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListTouchListener implements View.OnTouchListener {
    final HorizontalListView listView;

    HorizontalListTouchListener(HorizontalListView aView) {
        listView = aView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        return listView.gestureDetector.onTouchEvent(e);
    }
}
