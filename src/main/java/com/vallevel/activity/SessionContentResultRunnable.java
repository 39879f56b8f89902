/*
 * Runnable that, when run, sets a null result on the activity's connectFuture.
 */
package com.vallevel.activity;

class SessionContentResultRunnable
    implements Runnable
{

    final SessionContentV3Activity activity;

    SessionContentResultRunnable(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.connectFuture.setResult(null);
    }

}
