/*
 * Implements the animation start callback with an empty Start, so a starting animation triggers
 * nothing here.
 */
package com.vallevel.activity;

class SessionContentStartListener2 implements SessionContentV3Activity.AnimationStartCallback {
    final SessionContentV3Activity activity;

    SessionContentStartListener2(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void Start() {
    }
}
