package com.vallevel.activity;

import android.view.View;

/**
 * Routes the action click to the fragment.
 */
class LectureClickListener implements View.OnClickListener {
    final LectureFragment_ fragment;

    LectureClickListener(LectureFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onActionClick();
    }
}
