/*
 * Ignores the Boolean result and, on every call, asks the fragment's operation dialog to adjust
 * its layout.
 */
package com.vallevel.activity;

import com.vallevel.core.broadcast.ResultCallback;

class SessionListRefreshCallback implements ResultCallback<Boolean> {
   final SessionListNewFragment fragment;

   SessionListRefreshCallback(SessionListNewFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResult(Boolean result) {
      this.fragment.getOperationDialog().adjustLayout();
   }
}
