/*
 * Base class for the HTTP controllers. It holds the current NanoHTTPD session and a blocking HTTP
 * client that subclasses use to call the remote server. It also rebuilds a RequestContext in one
 * of two ways: from the EQ_Cookie cookie, or from the signature or localSign request parameters.
 * In both cases the value is decoded with ByteDecoder and parsed as JSON. setHttpSession must run
 * before GetHeader or RequestContext() is used, because both read httpSession.
 */
package com.vallevel.standard.service.controller;

import com.vallevel.standard.service.common.ByteDecoder;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.CustomSSLSocketFactory;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;
import com.loopj.android.http.SyncHttpClient;

import java.util.Map;

public class Controller {

    private RequestContext requestContext;

    protected NanoHTTPD.IHTTPSession httpSession;
    /**
     * SyncHttpClient runs each request on the calling thread, so its response handler has finished
     * before the call returns. Ports 80 and 443 are the plain and TLS ports the client uses.
     */
    protected SyncHttpClient httpClient = new SyncHttpClient(true, 80, 443);

    public Controller() {
        // The timeout of 3600000 ms is one hour. Retries are set to zero with no pause, so each
        // failed call is reported only once.
        this.httpClient.setTimeout(3600000);
        this.httpClient.setMaxRetriesAndTimeout(0, 0);
        this.httpClient.setSSLSocketFactory(CustomSSLSocketFactory.getSocketFactory());
    }

    /**
     * When there is no session, the cookie cannot be read or decoded, or JSON parsing throws, the
     * method returns the empty context created at the start. Its isInvalid() then reports true.
     */
    public static RequestContext getRequestContext(NanoHTTPD.IHTTPSession session) {
        String value = null;
        RequestContext context = new RequestContext();
        if (session != null) {
            NanoHTTPD.CookieHandler cookieHandler = session.getCookies();
            try {
                // Any exception from reading or decoding the cookie is swallowed and leaves value
                // null, which skips JSON parsing.
                byte[] bytes = ByteDecoder.decode(cookieHandler.read("EQ_Cookie"));
                value = new String(bytes);
            } catch (Exception e) {
            }
            if (value != null) {
                try {
                    context = Utils.fromJson(value, RequestContext.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return context;
    }

    /**
     * Tries the signature parameter first. It falls back to localSign only when that result lacks
     * a user id, school id or user name, and it returns the fallback result whether or not that
     * one is valid.
     */
    public static RequestContext getRequestContextFromParams(NanoHTTPD.IHTTPSession session) {
        RequestContext context = getRequestContextFromParams(session, "signature");

        if (context.isInvalid()) {
            return getRequestContextFromParams(session, "localSign");
        }

        return context;
    }

    private static RequestContext getRequestContextFromParams(NanoHTTPD.IHTTPSession session, String key) {
        String value = null;
        RequestContext context = new RequestContext();
        if (session != null) {
            Map<String, String> parms = session.getParms();
            if (parms.containsKey(key)) {
                value = parms.get(key);
            }
            // If decoding throws, value keeps the raw parameter text, which is then parsed as JSON
            // directly. If the key was absent, value is null going into the decoder.
            try {
                value = new String(ByteDecoder.decode(value));
            } catch (Exception e) {
            }
            if (value != null) {
                try {
                    context = Utils.fromJson(value, RequestContext.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return context;
    }

    public void setHttpSession(NanoHTTPD.IHTTPSession httpSession) {
        this.httpSession = httpSession;
    }

    /**
     * Scans every header key and compares it ignoring case. When nothing matches it returns an
     * empty string, not null.
     */
    protected String GetHeader(String key) {
        for (String k : this.httpSession.getHeaders().keySet()) {
            if (k.equalsIgnoreCase(key)) {
                return this.httpSession.getHeaders().get(k);
            }
        }
        return "";
    }

    /**
     * Decodes and parses the cookie again on every call; nothing is cached between calls.
     */
    protected RequestContext RequestContext() {
        return getRequestContext(this.httpSession);
    }
}
