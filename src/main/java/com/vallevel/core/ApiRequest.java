/*
 * Wraps one loopj HTTP client with fixed settings (one minute timeout, two retries one second
 * apart, a custom SSL socket factory, JSON content type and the app's Accept-Language) and sends
 * GET, POST, PUT and DELETE requests. Each request method may start a NetworkSlowMonitor and
 * passes it, with the caller's callback, to a per-verb loopj handler. That handler stops the
 * monitor and calls back into onSuccessResult or onFailureResult. Those methods unwrap the
 * server's result envelope through parseResponse and dispatch to a ResponseCallback or a
 * ProgressCallback.
 */
package com.vallevel.core;

import android.content.Context;

import com.vallevel.core.timer.NetworkSlowMonitor;
import com.vallevel.standard.service.core.CustomSSLSocketFactory;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpStatus;

import org.json.JSONObject;

public class ApiRequest {
    /**
     * Read by each request method when it sends: when true, a NetworkSlowMonitor runs for that
     * request.
     */
    boolean showLoading = true;
    /**
     * When false, cancelAllRequests does nothing.
     */
    boolean cancelable = true;
    /**
     * When true, handleStatus may take over a 401 reply instead of passing it on to the caller.
     */
    boolean autoHandleError = true;
    AsyncHttpClient client;
    /**
     * Used to build the loading monitor; handleStatus only acts on a 401 when this is a BaseHost.
     */
    Context context;

    public ApiRequest(Context context) {
        // Asynchronous client on ports 80 and 443.
        client = new AsyncHttpClient(true, 80, 443);
        // 60000 ms, one minute.
        client.setTimeout(60000);
        // Up to 2 retries with 1000 ms between attempts; setRetryEnabled(true) restores exactly
        // these values.
        client.setMaxRetriesAndTimeout(2, 1000);
        setSslFactory();
        // setHeaders reads its parameter, so it can run before the field is assigned.
        setHeaders(context);
        this.context = context;
    }

    /**
     * With sync true, a SyncHttpClient runs each request on the calling thread and invokes the
     * handler before the request method returns; otherwise the setup matches the one-argument
     * constructor.
     */
    public ApiRequest(Context context, boolean sync) {
        if (sync) {
            this.client = new SyncHttpClient(true, 80, 443);
        } else {
            this.client = new AsyncHttpClient(true, 80, 443);
        }

        client.setTimeout(60000);
        client.setMaxRetriesAndTimeout(2, 1000);
        setSslFactory();
        setHeaders(context);
        this.context = context;
    }

    /**
     * A reply that arrives as HTTP success but whose envelope reports failure is rerouted as a 400
     * failure carrying the server's message. Example: a 200 reply with
     * {"result":0,"message":"Bad"} gives onFailure(400, headers, the bytes of Bad, null). A
     * callback of any other type gets nothing.
     */
    final void onSuccessResult(int statusCode, Header[] headers, byte[] responseBytes, Object responseHandler) {
        if (responseHandler != null) {
            HttpResult result = parseResponse(responseBytes);

            if (result.success) {
                if (responseHandler instanceof ResponseCallback) {
                    ResponseCallback simpleHandler = (ResponseCallback) responseHandler;
                    simpleHandler.onSuccess(statusCode, headers, result.body);
                } else if (responseHandler instanceof ProgressCallback) {
                    ProgressCallback downloadHandler = (ProgressCallback) responseHandler;
                    downloadHandler.onSuccess(statusCode, headers, result.body);
                }
            } else {
                // result.body is already unwrapped, so onFailureResult parses it again; plain text
                // such as Bad is not an envelope and passes through unchanged.
                onFailureResult(HttpStatus.SC_BAD_REQUEST, headers, result.body, null, responseHandler);
            }
        }
    }

    /**
     * Parses the body, then asks handleStatus whether the caller should see the failure, then
     * calls the matching onFailure. Exceptions thrown by the callback are caught and printed here,
     * unlike on the success path.
     */
    void onFailureResult(int statusCode, Header[] headers, byte[] responseBytes, Throwable error, Object responseHandler) {
        if (responseHandler != null) {
            HttpResult result = parseResponse(responseBytes);

            try {
                if (handleStatus(statusCode)) {
                    if (responseHandler instanceof ResponseCallback) {
                        ResponseCallback simpleHandler = (ResponseCallback) responseHandler;
                        simpleHandler.onFailure(statusCode, headers, result.body, error);
                    } else if (responseHandler instanceof ProgressCallback) {
                        ProgressCallback downloadHandler = (ProgressCallback) responseHandler;
                        downloadHandler.onFailure(statusCode, headers, result.body, error);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a success flag plus body bytes, and the body is never null.
     * {"result":1,"data":{"id":5}} gives success true and body {"id":5}.
     * {"result":0,"message":"Denied"} gives success false and body Denied. Non-JSON text, an
     * object without result, or one with neither data nor message is passed through whole with
     * success true.
     */
    public HttpResult parseResponse(byte[] responseBody) {
        HttpResult result = new HttpResult();

        try {
            // Bytes are decoded with the platform default charset; a null array throws here and
            // ends with an empty body.
            String responseString = new String(responseBody);
            JSONObject jsonResponse = null;

            try {
                jsonResponse = new JSONObject(responseString);
            } catch (Exception ignored) {
            }

            // Wrapped responses carry "data" on success and "message" on failure; anything else is passed through as is
            if (jsonResponse != null && jsonResponse.has("result") && (jsonResponse.has("data") || jsonResponse.has("message"))) {
                String payloadName = "data";
                // Only the value 1 counts as success; if "result" is not numeric, getInt throws,
                // success stays true and the body ends up empty.
                result.success = jsonResponse.getInt("result") == 1;

                if (!result.success) {
                    payloadName = "message";
                }

                Object data = null;

                if (result.success) {
                    if (jsonResponse.has(payloadName)) {
                        data = jsonResponse.get(payloadName);
                    }
                } else if (jsonResponse.has(payloadName)) {
                    data = jsonResponse.get(payloadName);
                }

                // When the chosen key is absent the body is empty, e.g. {"result":0,"data":5}
                // gives an empty failure body; strings come out as they are, while objects and
                // arrays come out as compact JSON text.
                String body = (data != null) ? data.toString() : "";
                result.body = body.getBytes();
            } else {
                result.body = responseBody;
            }
        } catch (Exception ignored) {
        }

        // Also reached after any exception above, so callers can always read body.
        if (result.body == null) {
            result.body = "".getBytes();
        }

        return result;
    }

    /**
     * requestContext travels with the request inside loopj, while the monitor uses the context
     * given at construction.
     */
    public RequestHandle postWithEntity(Context requestContext, String url, HttpEntity payload, String contentType, ResponseCallback responseHandler) {
        NetworkSlowMonitor loadingIndicator = null;

        // The monitor starts before sending; the handler receives it so it can stop it when the
        // reply comes, whichever way the reply ends.
        if (showLoading) {
            loadingIndicator = new NetworkSlowMonitor(context);
            loadingIndicator.start();
        }

        return client.post(requestContext, url, payload, contentType, new PostResponseHandler(this, loadingIndicator, responseHandler));
    }

    public RequestHandle delete(String url, ResponseCallback responseHandler) {
        NetworkSlowMonitor loadingIndicator = null;

        if (showLoading) {
            loadingIndicator = new NetworkSlowMonitor(context);
            loadingIndicator.start();
        }

        return client.delete(url, new DeleteResponseHandler(this, loadingIndicator, responseHandler));
    }

    /**
     * Chosen over the ResponseCallback overload further down by the static type of the callback
     * argument.
     */
    public RequestHandle get(String url, ProgressCallback responseHandler) {
        NetworkSlowMonitor loadingIndicator = null;

        if (showLoading) {
            loadingIndicator = new NetworkSlowMonitor(context);
            loadingIndicator.start();
        }

        return client.get(url, new ProgressResponseHandler(this, loadingIndicator, responseHandler));
    }

    public RequestHandle postWithParams(String url, RequestParams params, ResponseCallback responseHandler) {
        NetworkSlowMonitor loadingIndicator = null;

        if (showLoading) {
            loadingIndicator = new NetworkSlowMonitor(context);
            loadingIndicator.start();
        }

        return client.post(url, params, new SimpleResponseHandler(this, loadingIndicator, responseHandler));
    }

    /**
     * A request set not cancelable (a long download or unpacking) is left running.
     */
    public void cancelAllRequests() {
        // true lets loopj interrupt requests that are already running, not only queued ones.
        if (cancelable) {
            client.cancelAllRequests(true);
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * With false, a 401 reaches the caller instead of ending the session.
     */
    public void setAutoHandleError(boolean autoHandleError) {
        this.autoHandleError = autoHandleError;
    }

    /**
     * false turns off retries entirely; true restores the constructor's 2 retries, 1000 ms apart.
     */
    public void setRetryEnabled(boolean enabled) {
        if (enabled) {
            client.setMaxRetriesAndTimeout(2, 1000);
        } else {
            client.setMaxRetriesAndTimeout(0, 0);
        }
    }

    /**
     * With false, the reply must come from the server rather than a cache on the way.
     */
    public void setCacheEnabled(boolean enabled) {
        // Passing true later does not take back a header that was added earlier.
        if (!enabled) {
            client.addHeader("Cache-Control", "no-cache");
        }
    }

    /**
     * retries is a count, and timeout is the pause in milliseconds between attempts, as loopj
     * defines them.
     */
    public void setRetries(int retries, int timeout) {
        client.setMaxRetriesAndTimeout(retries, timeout);
    }

    /**
     * Called by both constructors; the headers set here go with every request this client sends.
     */
    public void setHeaders(Context context) {
        client.addHeader("Content-Type", "application/json; charset=utf-8");
        client.addHeader("Accept-Language", EQLApplication.getInstance().getAcceptLanguage(context));
    }

    public void setCookieStore(PersistentCookieStore cookieStore) {
        client.setCookieStore(cookieStore);
    }

    public void addHeader(String key, String value) {
        client.addHeader(key, value);
    }

    public void setShowLoading(boolean loading) {
        showLoading = loading;
    }

    /**
     * Returns false only when autoHandleError is on, the status is 401, the context is a BaseHost
     * and a session exists; the session is then cleared and the expiry flow runs. A 401 with no
     * session, or any other status, returns true.
     */
    public boolean handleStatus(int statusCode) {
        // An expired session is handled here, so the failure is not passed on to the caller
        if (autoHandleError && statusCode == HttpStatus.SC_UNAUTHORIZED && context instanceof BaseHost) {
            BaseHost delegate = (BaseHost) context;

            if (delegate.getBaseHelper().hasSession()) {
                delegate.getBaseHelper().clearSession();
                CoreUtils.handleSessionExpired(context);
                return false;
            }
        }

        return true;
    }

    public AsyncHttpClient getClient() {
        return client;
    }

    public RequestHandle get(String url, ResponseCallback responseHandler) {
        NetworkSlowMonitor loadingIndicator = null;

        if (showLoading) {
            loadingIndicator = new NetworkSlowMonitor(context);
            loadingIndicator.start();
        }

        return client.get(url, new CallbackResponseHandler2(this, loadingIndicator, responseHandler));
    }

    public RequestHandle put(String url, RequestParams payload, ResponseCallback responseHandler) {
        NetworkSlowMonitor loadingIndicator = null;

        if (showLoading) {
            loadingIndicator = new NetworkSlowMonitor(context);
            loadingIndicator.start();
        }

        return client.put(url, payload, new PutResponseHandler(this, loadingIndicator, responseHandler));
    }

    public void setTimeout(int value) {
        client.setTimeout(value);
    }

    public void setUrlEncoding(boolean enabled) {
        client.setURLEncodingEnabled(enabled);
    }

    public void setSslFactory() {
        client.setSSLSocketFactory(CustomSSLSocketFactory.getSocketFactory());
    }

    /**
     * success starts as true, so any reply that is not an envelope counts as success.
     */
    public static class HttpResult {
        public boolean success = true;
        public byte[] body;
    }
}
