package com.vallevel.standard.service.nanohttpd;

/**
 * The servers' base: the NanoHTTPD 2.3.1 core (org.nanohttpd:nanohttpd) under this package's name,
 * so that its nested types (IHTTPSession, Response, Method, AsyncRunner, ...) resolve here.
 */
public abstract class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {

    public NanoHTTPD(int port) {
        super(port);
    }

    /**
     * Both constructors pass straight to the library; a null hostname there binds every interface.
     */
    public NanoHTTPD(String hostname, int port) {
        super(hostname, port);
    }
}
