/*
 * Animation end callback that does nothing, whether the animation ends with true or false.
 */
package com.vallevel.activity;

class SessionContentEmptyEndCallback implements SessionContentV3Activity.AnimationEndCallback
{
    final SessionContentV3Activity activity;
    
    SessionContentEmptyEndCallback(final SessionContentV3Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void End(final boolean b) {
    }
}
