/*
 * Acts on the outcome of connecting to the offline service before uploading a session row. Failure
 * dismisses the progress dialog and shows the upload-failed toast. On success, a type-1 row's
 * session is uploaded directly when the fragment holds a non-empty access token; otherwise
 * loginForSession is called with false.
 */
package com.vallevel.activity;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.OfflineServiceManager;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.sdk.R;

import app.ui.list.SessionListAdapter;

class SessionUploadCallback implements OfflineServiceManager.ConnectCallback {
   final SessionListNewFragment fragment;
   final int position;

   SessionUploadCallback(SessionListNewFragment fragment, int position) {
      this.fragment = fragment;
      this.position = position;
   }

   @Override
   public void Failed() {
      this.fragment.getBaseHelper().dismissProgressDialog();
      SessionListNewFragment target = this.fragment;
      String message = CoreUtils.getString(R.string.offline_upload_failed_try, target.getActivity());
      target.showToast(message);
   }

   @Override
   public void Success() {
      SessionListAdapter.SessionItem item = this.fragment.getAdapter().getItem(this.position);
      if(item.getType() == 1) {
         Session2 session = item.getSession();
         String token = this.fragment.accessToken;
         // Both null and "" count as no token.
         if(token != null && !token.equals("")) {
            SessionListNewFragment target = this.fragment;
            target.uploadSessionData(session, target.accessToken);
         } else {
            this.fragment.loginForSession(session, false);
         }
      }

   }
}
