package com.vallevel.core;

import android.content.Context;

import com.vallevel.domain.Question3;
import com.vallevel.domain.QuizAnswer;

/**
 * The answers of a session's contents.
 */
public class Session3 {

    /**
     * The response a content shows in the content list: the one it was loaded with, from the cloud
     * or, in an offline session, from the embedded server.
     */
    public static QuizAnswer findResponse(Question3 content, boolean offlineSession, Context context) {
        // Returns the answer the content already holds; nothing is fetched here.
        return content.getResponse();
    }
}
