/*
 * Routes a click on one of a popup's option views to the matching CourseBookListFragment action
 * for a single course book, then closes the popup.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.domain.CourseBookSimpleResponse;

class CourseBookItemClickListener implements View.OnClickListener {
    final CourseBookListFragment fragment;
    final CourseBookSimpleResponse response;
    final View itemView;

    CourseBookItemClickListener(CourseBookListFragment courseBookListFragment, View view, CourseBookSimpleResponse courseBookSimpleResponse) {
        this.fragment = courseBookListFragment;
        this.itemView = view;
        this.response = courseBookSimpleResponse;
    }

    @Override
    public void onClick(View view) {
        // The clicked view's tag must be an Integer. A tag of 1 calls onDownloadClick with
        // itemView, 2 calls openBookInfo, and 3 calls onDeleteClick. Any other value does nothing
        // except close the popup.
        switch (((Integer) view.getTag()).intValue()) {
            case 1:
                this.fragment.onDownloadClick(this.itemView, this.response);
                break;
            case 2:
                this.fragment.openBookInfo(this.response);
                break;
            case 3:
                this.fragment.onDeleteClick(this.response);
                break;
        }
        // This runs after every branch, unmatched tags included. It requires operationPopup to be
        // non-null, and CourseBookDismissListener sets that field to null.
        this.fragment.operationPopup.dismiss();
    }
}
