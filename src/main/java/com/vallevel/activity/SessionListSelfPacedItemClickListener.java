/*
 * When a row is clicked, filters the session list by the id shown in the row and the "SelfPaced"
 * type, then reloads.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vallevel.standard.activity.sdk.R;

class SessionListSelfPacedItemClickListener implements AdapterView.OnItemClickListener
{
    final SessionListActivity activity;
    
    SessionListSelfPacedItemClickListener(final SessionListActivity activity) {
        this.activity = activity;
    }
    
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        // The id comes from the clicked row's mTVSessionId text view rather than from the position
        // or id arguments, so every row needs that view.
        this.activity.filterValueOne = ((TextView)view.findViewById(R.id.mTVSessionId)).getText().toString();
        this.activity.filterValueTwo = "SelfPaced";
        this.activity.reload();
    }
}
