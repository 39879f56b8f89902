package com.vallevel.standard.service.core;

import com.loopj.android.http.MySSLSocketFactory;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

/**
 * The socket factory the HTTP clients use for https: loopj's, which accepts the servers'
 * certificates as they come.
 */
public class CustomSSLSocketFactory {

    /**
     * Every call asks loopj for the factory; nothing is kept here.
     */
    public static SSLSocketFactory getSocketFactory() {
        return MySSLSocketFactory.getFixedSocketFactory();
    }
}
