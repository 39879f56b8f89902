/*
 * Takes the String result and passes it as a key to unflagSessionsByKey on the fragment's adapter.
 */
package com.vallevel.activity;

import com.vallevel.core.broadcast.ResultCallback;

class SessionListMessageCallback implements ResultCallback<String> {
   final SessionListNewFragment fragment;

   SessionListMessageCallback(SessionListNewFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResult(String message) {
      this.fragment.getAdapter().unflagSessionsByKey(message);
   }
}
