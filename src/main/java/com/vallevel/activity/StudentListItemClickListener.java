/*
 * Logs in as the tapped student. The row position indexes the activity's students list, and that
 * entry's stored user name and password go to loginWithCredentials.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.vallevel.domain.UserProfile2;

class StudentListItemClickListener implements AdapterView.OnItemClickListener {
   final StudentListActivity activity;

   StudentListItemClickListener(StudentListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The position must line up with the students list; a position outside it throws.
      UserProfile2 student = this.activity.students.get(position);
      StudentListActivity target = this.activity;
      String userName = student.getUserName();
      String password = student.getPassword();
      target.loginWithCredentials(userName, password);
   }
}
