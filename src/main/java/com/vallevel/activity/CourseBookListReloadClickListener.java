/*
 * Click handler that calls hideCollectionContent(false) on its course book list fragment; the
 * clicked view itself is not consulted.
 */
package com.vallevel.activity;

import android.view.View;

class CourseBookListReloadClickListener
    implements View.OnClickListener
{

    final CourseBookListFragment fragment;


    CourseBookListReloadClickListener(CourseBookListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.hideCollectionContent(false);
    }
}
