/*
 * Click handler that scrolls the LectureFragment_ it was built with upward and ignores which view
 * was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class LectureClickListener2 implements View.OnClickListener {
    final LectureFragment_ fragment;

    LectureClickListener2(LectureFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.scrollUp();
    }
}
