/*
 * Runnable that shows a dialog through showDialogWithButton, using the stored key and value and no
 * click listener.
 */
package com.vallevel.core;

class DeferredMessageTask implements Runnable {
    final ActivityDelegate activity;
    final String key;
    final String value;

    DeferredMessageTask(ActivityDelegate self, String messageKey, String messageContent) {
        activity = self;
        key = messageKey;
        value = messageContent;
    }

    @Override
    public void run() {
        activity.showDialogWithButton(key, value, null);
    }
}
