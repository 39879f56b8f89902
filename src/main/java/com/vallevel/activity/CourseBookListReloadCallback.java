/*
 * Runs after a course book list reload and ignores the Boolean result. It refreshes the sort
 * popup's items and reselects the collection at the filter manager's selected index. It then
 * notifies the activity, dismisses the progress dialog and clears the fragment's initialized flag.
 */
package com.vallevel.activity;

import com.vallevel.core.broadcast.ResultCallback;

class CourseBookListReloadCallback implements ResultCallback<Boolean> {
   final CourseBookListFragment fragment;

   CourseBookListReloadCallback(CourseBookListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResult(Boolean result) {
      this.fragment.sortPopup.updateSortItems(this.fragment.getSortItems());
      this.fragment.selectCollection(this.fragment.collectionManager.getFilterManager().getSelectedIndex());
      this.fragment.notifyActivityInit();
      this.fragment.getBaseHelper().dismissProgressDialog();
      this.fragment.initialized = false;
   }
}
