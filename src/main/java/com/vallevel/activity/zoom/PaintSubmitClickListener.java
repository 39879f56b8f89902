/*
 * Click listener that calls onPaintSubmitClick on the activity for any view it is set on.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class PaintSubmitClickListener implements View.OnClickListener {
    private final SessionContentV3Activity_ activity;
    public void onClick(View v){
        activity.onPaintSubmitClick();
    }

    PaintSubmitClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }
}
