/*
 * ConnectCallback whose Success and Failed both do nothing, for callers that ignore the outcome.
 */
package com.vallevel.core;

final class NoOpResultCallback implements OfflineServiceManager.ConnectCallback {
    @Override
    public void Success() {
    }

    @Override
    public void Failed() {
    }
}
