/*
 * Runs each request synchronously on the calling thread and remembers it in currentRequest, so
 * that another thread can stop it through cancelRequest. sendRequest blocks until the response has
 * been handled and then returns an empty handle, so cancellation has to go through cancelRequest
 * rather than the handle. When cancelRequest is called on the main looper, it hands the cancel to
 * a new thread via CancelTask and reports true at once.
 */
package com.vallevel.standard.service.common;

import android.content.Context;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

public class CancellableHttpClient extends AsyncHttpClient {
        /**
         * Set by sendRequest to the request it is about to run; read by cancelRequest and by
         * CancelTask.
         */
        AsyncHttpRequest currentRequest;

        public CancellableHttpClient(boolean fixNoHttpResponseException, int httpPort, int httpsPort) {
            super(fixNoHttpResponseException, httpPort, httpsPort);
            // Retries are off by default; callers such as FileDownloader set their own values
            // after construction.
            setMaxRetriesAndTimeout(0, 0);
        }

        public boolean cancelRequest(boolean mayInterruptIfRunning) {
            try {
                if (currentRequest != null) {
                    // From the main thread the cancel runs on a separate thread so the UI thread
                    // never waits on it; its real outcome is not observed, and true is returned.
                    if(Looper.myLooper() == Looper.getMainLooper()) {
                        new Thread(new CancelTask(this, mayInterruptIfRunning)).start();
                        return true;
                    } else {
                        return currentRequest.cancel(mayInterruptIfRunning);
                    }
                }
            } catch(Exception ex) {}

            return false;
        }

        @Override
        protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            if(contentType != null) {
                uriRequest.addHeader("Content-Type", contentType);
            }
            // 在当前线程同步执行请求

            responseHandler.setUseSynchronousMode(true);

            currentRequest = newAsyncHttpRequest(client, httpContext, uriRequest, contentType,
                    responseHandler, context);

            // Because synchronous mode was set above, run() executes the request and delivers the
            // handler callbacks on this thread, returning only after the response is processed.
            currentRequest.run();
            // The handle wraps null, so callers cannot cancel or query the request through it.
            return new RequestHandle(null);
        }
}
