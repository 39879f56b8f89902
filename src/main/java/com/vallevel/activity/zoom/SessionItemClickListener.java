/*
 * List item handler that ignores positions the adapter marks unselectable.
 */
package com.vallevel.activity.zoom;

import android.view.View;
import android.widget.AdapterView;

class SessionItemClickListener implements AdapterView.OnItemClickListener {
    final SessionContentV3Activity activity;

    SessionItemClickListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(this.activity.adapter.isSelectable(position)) {
            // Tapping a different item first goes through checkViewTime with a
            // LimitSuccessCallback for that position. Tapping the already selected item calls
            // selectQuestion directly.
            if(this.activity.adapter.getSelectedIndex() != position) {
                this.activity.checkViewTime(new LimitSuccessCallback(this, position));
            } else {
                this.activity.selectQuestion(position);
            }
        }

    }
}
