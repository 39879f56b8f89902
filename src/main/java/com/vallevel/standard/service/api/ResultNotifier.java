/*
 * Main-thread runnable that hands a Boolean outcome to a CommonListener's onResult, doing nothing
 * when the listener is null.
 */
package com.vallevel.standard.service.api;

class ResultNotifier implements Runnable {
    final EQLServiceUtils.CommonListener<Boolean> listener;
    final boolean result;

    ResultNotifier(EQLServiceUtils.CommonListener<Boolean> listener, boolean result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
