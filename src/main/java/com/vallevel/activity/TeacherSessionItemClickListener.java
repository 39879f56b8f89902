/*
 * On a list item click, copies the text of the row's mTVSessionId view into the activity's
 * selectedSessionId and then hides the waiting indicator.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vallevel.standard.activity.sdk.R;

class TeacherSessionItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    TeacherSessionItemClickListener(TeacherSessionActivity teachersessionactivity)
    {
        activity = teachersessionactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Requires every row to contain an mTVSessionId TextView; without one, findViewById
        // returns null.
        TextView textview = (TextView)view.findViewById(R.id.mTVSessionId);
        activity.selectedSessionId = textview.getText().toString();
        activity.hideWaiting();
    }

    final TeacherSessionActivity activity;
}
