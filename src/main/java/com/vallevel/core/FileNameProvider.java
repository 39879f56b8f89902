package com.vallevel.core;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.ProtocolException;
import cz.msebera.android.httpclient.impl.client.DefaultRedirectHandler;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.net.URI;

/**
 * Redirect handler that remembers the last location a download was redirected to, so the file
 * name can be taken from the final URL.
 */
public class FileNameProvider extends DefaultRedirectHandler {
    private final boolean enableRedirects;
    private String fileName;

    public FileNameProvider(boolean allowRedirects) {
        this.enableRedirects = allowRedirects;
    }

    @Override
    public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
        // With redirects disabled no redirect is followed, so getLocationURI is not reached and
        // getFileName stays null.
        return enableRedirects && super.isRedirectRequested(response, context);
    }

    @Override
    public URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
        URI uri = super.getLocationURI(response, context);
        // Overwritten on every hop, so after a chain of redirects this holds only the last
        // location.
        fileName = uri.toString();
        return uri;
    }

    /**
     * The URL of the last redirect, or null when the request was not redirected.
     */
    public String getFileName() {
        return fileName;
    }
}
