/*
 * Merges freshly loaded pending sessions into the session manager's list, then reports an empty
 * load and triggers follow-up work. Pending sessions are first flagged as overridden, and also
 * flagged for progress when an offline upload record with an upload date belongs to them. When the
 * manager is ready, existing sessions take state from their pending twins and are reordered so
 * overridden ones come first; otherwise the list is simply replaced by the pending sessions. It
 * ends by building certificate sessions and checking the active session with a
 * RefreshResultCallback.
 */
package com.vallevel.core;

import com.vallevel.domain.Session2;
import com.vallevel.domain.UploadRecord;
import com.vallevel.standard.activity.sdk.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

class NotifyLoadedTask implements Runnable {
   final String response;
   final int errorCode;
   final SessionManager owner;

   NotifyLoadedTask(SessionManager manager, String resp, int error) {
      this.owner = manager;
      this.response = resp;
      this.errorCode = error;
   }

   @Override
   public void run() {
      // A null list is replaced so the later clear and addAll calls have a list to work on.
      if(this.owner.sessions == null) {
         this.owner.sessions = new ArrayList();
      }

      List<Session2> pending;
      List recs;
      pending = this.owner.pendingSessions;
      if(pending != null) {
         for(Session2 session : pending) {
            session.setProcessingOverridden(true);
            recs = this.owner.offlineRecords;
            if(recs != null) {
               Iterator recordIterator = recs.iterator();

               // One upload record with a date is enough to show progress for that session.
               while(recordIterator.hasNext()) {
                  UploadRecord record = (UploadRecord)recordIterator.next();
                  if(record.getSessionId().equals(session.getId2())
                     && record.getDateUpload() != null) {
                     session.setShowProgress(true);
                     break;
                  }
               }
            }
         }
      }

      if(this.owner.ready) {
         recs = new ArrayList();
         List<Session2> nores = new ArrayList<>();
         Iterator sessionIterator = this.owner.sessions.iterator();

         while(sessionIterator.hasNext()) {
            Session2 session = (Session2)sessionIterator.next();
            // Flags are reset first so a session with no pending twin ends up not overridden.
            session.setProcessingOverridden(false);
            session.setShowProgress(false);
            session.setDownloadFileSuccess(false);
            if(this.owner.pendingSessions != null) {
               Iterator pendingIterator = this.owner.pendingSessions.iterator();

               while(pendingIterator.hasNext()) {
                  Session2 pendingSession = (Session2)pendingIterator.next();
                  if(pendingSession.getId2().equals(session.getId2())) {
                     session.setProcessingOverridden(true);
                     session.setDownloadFileSuccess(pendingSession.isDownloadFileSuccess());
                     session.setProcessing(pendingSession.getProcessing());
                     session.setDeck(pendingSession.getDeck());
                     session.setShowProgress(pendingSession.isShowProgress());
                     break;
                  }
               }
            }

            // Overridden sessions go first, each group keeping its original order: with [A, B, C]
            // and only B pending, the list becomes [B, A, C].
            if(session.isProcessingOverridden()) {
               recs.add(session);
            } else {
               nores.add(session);
            }
         }

         this.owner.sessions.clear();
         this.owner.sessions.addAll(recs);
         this.owner.sessions.addAll(nores);
      } else {
         this.owner.sessions.clear();
         pending = this.owner.pendingSessions;
         if(pending != null) {
            this.owner.sessions.addAll(pending);
         }
      }

      // An empty result before the manager is ready shows the response's message field under the
      // sorry title; any failure reading it falls back to the silent request error for errorCode.
      if((this.owner.sessions == null || this.owner.sessions.size() == 0)
         && !this.owner.ready) {
         try {
            JSONObject json = new JSONObject(this.response);
            String message = json.getString("message");
            ActivityDelegate client = this.owner.serverClient;
            String title = this.owner.context.getString(R.string.dialog_sorry);
            client.showMessage(title, message);
         } catch (Exception e) {
            this.owner.serverClient.showRequestErrorSilently(this.errorCode);
         }
      }

      this.owner.buildCertificateSessions();
      this.owner.checkActiveSession(new RefreshResultCallback(this));
   }
}
