/*
 * Runnable that cancels whatever request the client holds at the moment run() executes, using the
 * interrupt flag captured at construction.
 */
package com.vallevel.standard.service.common;

class CancelTask implements Runnable {
    final CancellableHttpClient client;
    final boolean mayInterruptIfRunning;

    CancelTask(CancellableHttpClient client, boolean mayInterruptIfRunning)
    {
        super();
        this.client = client;
        this.mayInterruptIfRunning = mayInterruptIfRunning;
    }

    @Override
    public void run() {
        client.currentRequest.cancel(mayInterruptIfRunning);
    }
}
