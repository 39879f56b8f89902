/*
 * Downloads a URL into a file through one reused CancellableHttpClient, set up with the project's
 * SSL socket factory, 60-second timeouts and 3 retries 1500 ms apart. download wraps the caller's
 * handler in a ForwardingDownloadHandler, which deletes the file on failure or cancel, and runs
 * the request on the calling thread. cancel stops it from another thread.
 */
package com.vallevel.standard.service.common;

import android.content.Context;

import com.vallevel.standard.service.core.CustomSSLSocketFactory;

import java.io.File;
import java.net.URLEncoder;

public class FileDownloader {
    CancellableHttpClient client;
    Context context;

    public FileDownloader(Context context) {
        this.context = context;

        client = new CancellableHttpClient(true, 80, 443);
        client.setSSLSocketFactory(CustomSSLSocketFactory.getSocketFactory());
        client.setConnectTimeout(60000);
        client.setTimeout(60000);
        client.setMaxRetriesAndTimeout(3, 1500);
    }

    public void download (String url, File file, boolean encode, FileDownloadHandler handler) {
        if (encode) {
            try {
                // If encoding throws, the original url is kept.
                url = URLEncoder.encode(url, "utf-8");
            } catch (Exception ex) {}
        }

        // The client is shared across downloads, so headers from an earlier call are cleared
        // first.
        client.removeAllHeaders();
        // Allows redirect chains that revisit an earlier URL.
        client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
        ForwardingDownloadHandler handlerWrap = new ForwardingDownloadHandler(this, file, handler, file);
        client.get(context, url, handlerWrap);
    }

    /**
     * Cancels the download in progress, if any.
     */
    public void cancel() {
        client.cancelRequest(true);
    }
}
