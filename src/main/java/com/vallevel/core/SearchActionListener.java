/*
 * Submits the trimmed search text and hides the keyboard when the editor reports the search
 * action.
 */
package com.vallevel.core;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchActionListener implements TextView.OnEditorActionListener {
   final SearchBarController host;

   SearchActionListener(SearchBarController host) {
      this.host = host;
   }

   @Override
   public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      // 3 is EditorInfo.IME_ACTION_SEARCH
      if(actionId == 3) {
         SearchBarController controller = this.host;
         controller.submitQuery(controller.searchText.getText().toString().trim());
         this.host.hideKeyboard();
      }

      // Returning false leaves the action unconsumed, so the editor's default handling still runs.
      return false;
   }
}
