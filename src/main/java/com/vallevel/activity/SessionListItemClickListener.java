/*
 * Item click listener for the session list fragment; its onItemClick body is empty, so tapping a
 * row does nothing through this listener.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;

class SessionListItemClickListener implements AdapterView.OnItemClickListener {
    final SessionListNewFragment fragment;

    SessionListItemClickListener(SessionListNewFragment coursesInProgressList) {
        this.fragment = coursesInProgressList;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }
}
