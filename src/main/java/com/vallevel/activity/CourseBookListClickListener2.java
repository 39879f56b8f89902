/*
 * Forwards a click on the bound view to the course book list fragment's go-button handler.
 */
package com.vallevel.activity;

import android.view.View;

class CourseBookListClickListener2 implements View.OnClickListener
{
    final CourseBookListFragment_ fragment;
    
    CourseBookListClickListener2(final CourseBookListFragment_ fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        this.fragment.onGoButtonClick();
    }
}
