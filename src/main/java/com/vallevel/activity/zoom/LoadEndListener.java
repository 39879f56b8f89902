/*
 * Animation-end callback bound to a web view client; End ignores its result and takes no action.
 */
package com.vallevel.activity.zoom;

class LoadEndListener implements SessionContentV3Activity.AnimationEndListener {
    final SessionContentV3Activity.ContentWebViewClient owner;

    LoadEndListener(SessionContentV3Activity.ContentWebViewClient ownerIn) {
        owner = ownerIn;
    }

    @Override
    public void End(boolean result) {
    }
}
