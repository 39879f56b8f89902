/*
 * Reports the offline start result to the callback and then clears the static running flag. It
 * does nothing while starting is true or once finished is true.
 */
package com.vallevel.core;

class NotifyResultTask implements Runnable {
    final OfflineServiceManager owner;
    final OfflineServiceManager.ConnectCallback callback;

    NotifyResultTask(OfflineServiceManager m, OfflineServiceManager.ConnectCallback c) {
        owner = m;
        callback = c;
    }

    @Override
    public void run() {
        if(!owner.finished && !owner.starting) {
            if(owner.succeeded) {
                callback.Success();
            }
            else {
                callback.Failed();
            }
            OfflineServiceManager.running = false;
        }
    }
}
