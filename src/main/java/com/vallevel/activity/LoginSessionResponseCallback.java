/*
 * Routes a session after an HTTP check: the activity's routeSession receives true only for a
 * success callback with status 200, and false for any failure.
 */
package com.vallevel.activity;

import com.vallevel.api.domain.Session;
import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class LoginSessionResponseCallback
    implements ResponseCallback
{

    final LoginBySessionCodeActivity_v3 activity;
    final Session session;

    LoginSessionResponseCallback(LoginBySessionCodeActivity_v3 activity, Session session) {

        this.activity = activity;
        this.session = session;
    }

    @Override
    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error)
        throws JSONException
    {

        activity.routeSession(session, false);
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte response[])
    {

        // A success callback with any other code, such as 204, is routed with false, exactly as a
        // failure is.
        if (statusCode == 200) {
            activity.routeSession(session, true);
            return;
        } else {
            activity.routeSession(session, false);
            return;
        }
    }
}
