/*
 * Dialog button handler that loads the detail of the captured book under the captured label.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

import com.vallevel.domain.CourseBookSimpleResponse;

class CourseBookDialogListener implements DialogInterface.OnClickListener {
   final CourseBookListFragment fragment;
   final CourseBookSimpleResponse response;
   final String label;

   CourseBookDialogListener(CourseBookListFragment fragment, CourseBookSimpleResponse response, String label) {
      this.fragment = fragment;
      this.response = response;
      this.label = label;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // which is ignored, so every button wired to this listener starts the load.
      this.fragment.loadBookDetail(this.response, this.label);
   }
}
