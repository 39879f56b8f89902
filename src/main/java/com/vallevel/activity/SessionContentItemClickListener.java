/*
 * Handles taps in the session content list. Rows that are not selectable are ignored, and a tap on
 * the selected row reloads it at once. A tap on any other row first goes through
 * checkViewTimeThen, with a callback that holds the target position.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;

class SessionContentItemClickListener implements AdapterView.OnItemClickListener {
   final SessionContentV3Activity activity;

   SessionContentItemClickListener(SessionContentV3Activity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if(this.activity.contentAdapter.isSelectable(position)) {
         int selected = this.activity.contentAdapter.getSelectedIndex();
         if(selected != position) {
            this.activity.checkViewTimeThen(new SessionContentSuccessCallback(this, position));
         } else {
            this.activity.loadItemAt(position);
         }
      }

   }
}
