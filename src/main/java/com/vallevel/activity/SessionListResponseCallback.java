/*
 * Handles the session list reply for SessionListActivity. On success the body is parsed with an
 * expose-only Gson into a list typed by LessonListTypeToken, stored in sessions, and split by
 * type. On failure the body's message field is shown in a sorry dialog, or a silent error for the
 * status code if reading it throws.
 */
package com.vallevel.activity;

import com.vallevel.standard.activity.sdk.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

class SessionListResponseCallback
    implements com.vallevel.core.ResponseCallback
{

    SessionListResponseCallback(SessionListActivity sessionlistactivity)
    {
        activity = sessionlistactivity;
    }

    @Override
    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable)
    {
        try
        {
            String s = new String(abyte0);
            String s1 = (new JSONObject(s)).getString("message");
            activity.getBaseHelper().showMessage(activity.getString(R.string.dialog_sorry), s1);
        }
        catch (Exception exception)
        {
            activity.getBaseHelper().postDismissProgress();
            activity.getBaseHelper().showRequestErrorSilently(i);
        }
        finally
        {
            activity.getBaseHelper().postDismissProgress();
        }
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[])
    {
        // There is no catch here, so a parse error propagates after finally has dismissed the
        // progress indicator.
        try
        {
            String s = new String(abyte0);
            GsonBuilder gsonbuilder = new GsonBuilder();
            gsonbuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonbuilder.create();
            activity.sessions = (List)gson.fromJson(s, new LessonListTypeToken(this).getType());
            // Runs only after sessions is replaced, so the split uses the new list.
            activity.splitSessionsByType();
        }
        finally
        {
            activity.getBaseHelper().postDismissProgress();
        }
    }

    final SessionListActivity activity;
}
