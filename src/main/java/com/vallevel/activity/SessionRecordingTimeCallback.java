/*
 * Sets the activity's lastRecordTime from the recordingTime reply and then prepares session assets
 * in every case. A failed request, or a body without a readable integer value field, falls back to
 * maxRecordSeconds.
 */
package com.vallevel.activity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class SessionRecordingTimeCallback
    implements com.vallevel.core.ProgressCallback
{

    SessionRecordingTimeCallback(SessionContentEndCallback2 sessioncontentendcallback2)
    {
        handler = sessioncontentendcallback2;
    }

    @Override
    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable)
    {
        handler.activity.lastRecordTime = handler.activity.maxRecordSeconds;
        handler.activity.prepareSessionAssets();
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void onProgress(float f)
    {
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[])
    {
        try
        {
            JSONObject jsonobject = new JSONObject(new String(abyte0));
            // For a body such as {"value":120}, lastRecordTime becomes 120; a missing value throws
            // and takes the fallback below.
            handler.activity.lastRecordTime = jsonobject.getInt("value");
        }
        catch (Exception exception)
        {
            handler.activity.lastRecordTime = handler.activity.maxRecordSeconds;
        }
        finally
        {
            // In finally so assets are prepared after both a parsed value and a fallback.
            handler.activity.prepareSessionAssets();
        }
    }

    final SessionContentEndCallback2 handler;
}
