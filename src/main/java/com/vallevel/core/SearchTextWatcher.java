/*
 * Watches the search text and, only while the host's searchEnabled flag is false, records each
 * change as lastQuery and schedules a search for it one second later.
 */
package com.vallevel.core;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
   final SearchBarController host;

   SearchTextWatcher(SearchBarController host) {
      this.host = host;
   }

   @Override
   public void afterTextChanged(Editable editable) {
   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
      if(!this.host.searchEnabled) {
         this.host.lastQuery = text.toString();
         SearchBarController controller = this.host;
         // The handle of the scheduled search is kept in pendingSearch.
         controller.pendingSearch = controller.scheduleSearch(controller.new SearchRunnable(text.toString()), 1000L);
      }
   }
}
