/*
 * Animation-end callback for SessionContentV3Activity. A true argument returns at once with no
 * effect. Otherwise, if list_begin_layout still has an animation, the callback clears it and hides
 * navigation. When the content adapter exists and has items, it also loads the item at
 * findNextValidIndex(-1).
 */
package com.vallevel.activity;

class SessionEndCallback
        implements SessionContentV3Activity.AnimationEndCallback {
    final SessionContentV3Activity activity;

    SessionEndCallback(SessionContentV3Activity activity){
        this.activity = activity;

    }
    @Override
    public void End(final boolean b) {
        if (b) {
            return;
        }
        if (this.activity.list_begin_layout.getAnimation() != null) {
            this.activity.list_begin_layout.clearAnimation();
            this.activity.setNavigationVisible(false);
            if (this.activity.contentAdapter != null && this.activity.contentAdapter.getCount() > 0) {
                this.activity.loadItemAt(this.activity.findNextValidIndex(-1));
            }
        }
    }
}
