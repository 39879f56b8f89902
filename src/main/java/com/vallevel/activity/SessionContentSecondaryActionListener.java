/*
 * Holds one SessionContentV3Activity_ and ignores which view was clicked, so every view sharing
 * this listener triggers the same action.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards clicks to onPaintAnswerLeftClick.
 */
class SessionContentSecondaryActionListener implements View.OnClickListener {
   final SessionContentV3Activity_ activity;

   SessionContentSecondaryActionListener(SessionContentV3Activity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      this.activity.onPaintAnswerLeftClick();
   }
}
