package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vallevel.standard.activity.sdk.R;

/**
 * Records the tapped session id in infoText, with search text "Public", then hides the waiting
 * view.
 */
class PublicSessionItemClickListener implements AdapterView.OnItemClickListener {
    final PublicSessionListActivity activity;

    PublicSessionItemClickListener(PublicSessionListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View itemView, final int position, final long rowId) {
        this.activity.infoText = ((TextView)itemView.findViewById(R.id.mTVSessionId)).getText().toString();
        this.activity.searchText = "Public";
        this.activity.hideWaiting();
    }
}
