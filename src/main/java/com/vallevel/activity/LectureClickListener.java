/*
 * Hands every tap to LectureFragment_.scrollDown, so all scrolling logic lives in the fragment and
 * the listener keeps only that reference.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Scrolls the list down on click.
 */
class LectureClickListener implements View.OnClickListener {
    final LectureFragment_ fragment;

    LectureClickListener(LectureFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.scrollDown();
    }
}
