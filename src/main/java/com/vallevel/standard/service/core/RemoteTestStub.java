/*
 * Binder stub for IHttpService whose request method ignores its argument and always answers with
 * the fixed string test.
 */
package com.vallevel.standard.service.core;

import android.os.RemoteException;

import app.http.IHttpService;

class RemoteTestStub extends IHttpService.HttpServiceStub {
    final HttpService service;

    RemoteTestStub(HttpService service) {
        super();
        this.service = service;
    }

    @Override
    public String request(String request) throws RemoteException {
        return "test";
    }
}
