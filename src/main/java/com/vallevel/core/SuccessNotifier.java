/*
 * Runnable posted by PostingResponseHandler that calls the stored callback's Success on the host
 * handler.
 */
package com.vallevel.core;

class SuccessNotifier implements Runnable {
    final PostingResponseHandler owner;

    SuccessNotifier(PostingResponseHandler self) {
        owner = self;
    }

    @Override
    public void run() {
        owner.callback.Success();
    }
}
