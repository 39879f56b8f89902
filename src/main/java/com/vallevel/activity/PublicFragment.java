/*
 * Session list fragment that uses the activity_session_list_new layout and reports 4 as its
 * default position.
 */
package com.vallevel.activity;

import org.androidannotations.annotations.EFragment;

@EFragment(
   resName = "activity_session_list_new"
)
public class PublicFragment extends SessionListNewFragment {
   public PublicFragment() {
   }

   @Override
   protected int getDefaultPosition() {
      return 4;
   }
}
