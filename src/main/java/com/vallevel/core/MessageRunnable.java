/*
 * Shows a toast on the delegate's activity after cancelling the last toast shown with the same
 * duration, so messages replace each other instead of queueing. The static toastMap is shared
 * across delegates, hence the lock.
 */
package com.vallevel.core;

import android.widget.Toast;

class MessageRunnable implements Runnable {
    final ActivityDelegate owner;
    final int duration;
    final String text;

    MessageRunnable(ActivityDelegate owner, int duration, String text) {
        this.owner = owner;
        this.duration = duration;
        this.text = text;
    }

    @Override
    public void run() {
        try {
            synchronized (ActivityDelegate.toastMap) {
                try {
                    // Keys are the duration as text, e.g. Toast.LENGTH_SHORT (0) is keyed "0"; a
                    // failed cancel does not stop the new toast.
                    if (ActivityDelegate.toastMap.containsKey(Integer.toString(duration))) {
                        ActivityDelegate.toastMap.get(Integer.toString(duration)).cancel();
                    }
                } catch (Exception e) {
                }

                Toast toast = Toast.makeText(owner.activity, text, duration);
                ActivityDelegate.toastMap.put(Integer.toString(duration), toast);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
