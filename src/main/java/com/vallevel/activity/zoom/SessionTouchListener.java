/*
 * Records press state on the view through tags. For every session, tag_touch is true between down
 * and up. For SelfPaced sessions, a tag_touch_down flag lets the up event hide the fill-blank
 * status on the web view, given the answer-ready state. The event is never consumed.
 */
package com.vallevel.activity.zoom;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.vallevel.standard.activity.sdk.R;

class SessionTouchListener implements View.OnTouchListener {
    final SessionContentV3Activity activity;

    SessionTouchListener(SessionContentV3Activity activityIn) {
        activity = activityIn;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // sessionType must be non-null here, since equals is called on it, and the view must be a
        // WebView for the cast below.
        if (activity.sessionType.equals("SelfPaced")) {
            if (action == MotionEvent.ACTION_DOWN) {
                v.setTag(R.id.tag_touch_down, true);
            } else if (action == MotionEvent.ACTION_UP) {
                Object tag = v.getTag(R.id.tag_touch_down);
                // The flag is cleared on the first up, so an up without a preceding down does
                // nothing.
                if (tag != null && ((boolean) tag)) {
                    v.setTag(R.id.tag_touch_down, false);
                    this.activity.hideFillBlankStatus((WebView)v, this.activity.isAnswerReady() );
                }
            }
        }
        if (action == MotionEvent.ACTION_DOWN) {
            v.setTag(R.id.tag_touch, true);
        } else if (action == MotionEvent.ACTION_UP) {
            v.setTag(R.id.tag_touch, false);
        }
        return false;
    }
}
