/*
 * Loads the sessions carrying a given tag for a school and converts them into the Session type
 * callers use. GetSessionByTag sends a GET with the application's cookie store and parses the JSON
 * array into Session2 objects. It copies their id, type, school, visibility and result-display
 * settings into new Session objects and hands the list to the callback. Server failures report the
 * HTTP status and the server's message, and processing errors report status -1 with the exception
 * message.
 */
package com.vallevel.api;

import android.content.Context;

import com.vallevel.api.domain.Session;
import com.vallevel.core.ApiRequest;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.Session2;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SessionHelper {

    public interface GetSessionByTagCallBack {
        void onFailure(int statusCode, String content);
        void onSuccess(int statusCode, List<Session> data);
    }

    /**
     * SchoolId fills the first path placeholder and Tag the second; e.g. school "a1" and tag
     * "math" give .../api/Session/school/a1/tag/math.
     */
    public static void GetSessionByTag(String Tag, String SchoolId, final GetSessionByTagCallBack callBack, Context context) {
        ApiRequest taskRequest = new ApiRequest(context);
        // Uses the application's shared cookie store, so cookies it holds go with this request.
        taskRequest.setCookieStore(EQLApplication.getInstance().getCookieStore());

        String url = String.format(EQLApplication.getInstance().getBaseUrlForContext(context) + "api/Session/school/%1$s/tag/%2$s", SchoolId, Tag);
        taskRequest.get(url, new ResponseCallback() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // content stays empty when the body is missing or has no message field.
                String content = "";
                try {
                    String errString = new String(responseBody);
                    JSONObject jo = new JSONObject(errString);
                    content = jo.getString("message");
                }
                catch (Exception ignored) {
                }

                if (callBack != null) {
                    callBack.onFailure(statusCode, content);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody);
                    GsonBuilder gsonB = new GsonBuilder();
                    gsonB.excludeFieldsWithoutExposeAnnotation();

                    // Only fields annotated with @Expose in Session2 are filled; a missing body or
                    // a JSON null ends in the catch below as onFailure(-1, ...).
                    List<Session2> cloneData = gsonB.create().fromJson(json, new TypeToken<List<Session2>>(){}.getType());
                    List<Session> data = new ArrayList<>();
                    for (Session2 session2 : cloneData) {
                        Session session = new Session();
                        session.setSessionId(session2.getId2());
                        session.setSessionType(session2.getType());
                        session.setSchoolId(session2.getSchoolId());
                        session.setSessionVisibility(session2.getSessionVisibility());
                        session.setAllowEditAfterSubmit(session2.isAllowEditAfterSubmit());
                        session.setClientShowIsCorrect(session2.isClientShowCorrect());
                        session.setClientShowResult(session2.getClientShowResult());
                        data.add(session);
                    }

                    if (callBack != null) {
                        callBack.onSuccess(statusCode, data);
                    }
                }
                catch (Exception e) {
                    if (callBack != null) {
                        callBack.onFailure(-1, e.getMessage());
                    }
                }
            }
        });
    }
}
