/*
 * Item click listener for the student grid. A key made of the grid's view id and the item position
 * is checked with the base helper's hub. When the check returns true the click is ignored;
 * otherwise the tapped student is opened for login.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.vallevel.domain.UserProfile2;
import com.vallevel.standard.activity.sdk.R;

class StudentListItemClickListener2 implements AdapterView.OnItemClickListener {
    final StudentListActivity_v2 activity;

    StudentListItemClickListener2(StudentListActivity_v2 studentListActivity_v2) {
        this.activity = studentListActivity_v2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // If R.id.mGVStudent were 100, position 3 would give the key "100_3".
        if (this.activity.getBaseHelper().hub.check(R.id.mGVStudent + "_" + position)) {
            return;
        }
        UserProfile2 userProfile2 = this.activity.adapter.getItem(position);
        StudentListActivity_v2.openStudentLogin(this.activity, userProfile2);
    }
}
