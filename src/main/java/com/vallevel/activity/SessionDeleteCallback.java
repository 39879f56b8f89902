/*
 * Acts on the outcome of connecting to the offline service before deleting a session row. Failure
 * dismisses the progress dialog and shows the delete-failed toast. Success looks up the row at the
 * stored position and, only for rows of type 1, sends a GET to the student delete endpoint through
 * a non-cancelable loading request, with SessionListDeleteCallback handling the reply.
 */
package com.vallevel.activity;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.ApiRequest;
import com.vallevel.core.OfflineServiceManager;
import com.vallevel.core.ServerConfig;
import com.vallevel.core.TimedLoadingDialog;
import com.vallevel.standard.activity.sdk.R;

import app.ui.list.SessionListAdapter;

class SessionDeleteCallback implements OfflineServiceManager.ConnectCallback {
   final SessionListNewFragment fragment;
   final int position;

   SessionDeleteCallback(SessionListNewFragment fragment, int position) {
      this.fragment = fragment;
      this.position = position;
   }

   @Override
   public void Failed() {
      this.fragment.getBaseHelper().dismissProgressDialog();
      SessionListNewFragment target = this.fragment;
      String message = CoreUtils.getString(R.string.offline_delete_failed_try, target.getActivity());
      target.showToast(message);
   }

   @Override
   public void Success() {
      // The row is looked up by the position captured when this callback was created.
      SessionListAdapter.SessionItem item = this.fragment.getAdapter().getItem(this.position);
      // Rows of any other type do nothing here, and the progress dialog is not dismissed on that
      // path.
      if(item.getType() == 1) {
         String sessionId = item.getSession().getId2();
         // %1$s takes the session id, so id "42" gives the base URL followed by
         // "api/session/42/student/delete".
         String url = String.format(ServerConfig.baseUrl + "api/session/%1$s/student/delete", sessionId);
         ApiRequest request = new TimedLoadingDialog(true, this.fragment.getActivity());
         request.setTimeout(60000);
         request.setCancelable(false);
         request.get(url, new SessionListDeleteCallback(this, sessionId));
      }

   }
}
