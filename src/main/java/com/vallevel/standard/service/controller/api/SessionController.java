/*
 * Serves the session part of a local HTTP API, where each annotated method binds a route pattern
 * to a handler that reads the route's placeholders from paths in the order they appear in the
 * pattern. Most handlers query SessionRepository or a DAO built on Utils.context and return JSON,
 * with "[]" standing in for a null list. Others call the remote server through the shared
 * httpClient inherited from Controller, sending the access_token header as a Bearer token plus an
 * Origin. The anonymous response handlers pass their results back to the method through
 * one-element arrays. Uploads go in a fixed order (answers, then history, then a final local or
 * server step) and stop at the first failed post. Session paging is split between a local offline
 * listing and a server query that is merged with local download state.
 */
package com.vallevel.standard.service.controller.api;

import app.annotation.HttpGet;
import app.annotation.HttpPost;
import app.annotation.HttpPut;
import app.annotation.NamedMethod;
import app.annotation.TypeMarker;
import app.database.dao.AnswerDao;
import app.database.dao.SessionRepository;
import app.database.dao.SessionStudentDao;
import app.database.dao.SessionStudentHistoryDao;
import app.database.dao.UserDao;
import app.http2.ApiResponse;

import android.text.TextUtils;
import android.util.Log;

import com.vallevel.standard.service.common.DownloadTask;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.controller.RequestContext;
import com.vallevel.standard.service.database.bean.Session;
import com.vallevel.standard.service.database.contract.CompositeQuestion;
import com.vallevel.standard.service.database.contract.QuestionBase2;
import com.vallevel.standard.service.database.contract.ContentProgress;
import com.vallevel.standard.service.database.contract.DtoConverter;
import com.vallevel.standard.service.database.contract.QuestionAnswer;
import com.vallevel.standard.service.database.contract.SessionPage;
import com.vallevel.standard.service.database.contract.SessionResponse;
import com.vallevel.standard.service.database.contract.StudentAnswer;
import com.vallevel.standard.service.database.contract.SyncResponse;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Route handlers keep no state of their own; a fresh repository or DAO is built for each request,
 * while httpClient and the request context come from Controller.
 */
@TypeMarker
public class SessionController extends Controller {

    /**
     * Deletes the stored files for the session named by the single path placeholder and always
     * answers OK.
     */
    @HttpGet
    @NamedMethod(value = "api/session/{sessionId}/clear/answers")
    public ApiResponse ClearSessionAnswers(List<String> paths, Map<String, String> params, Map<String, String> postParam) {
        String sessionId = paths.get(0);
        SessionRepository sessionRepository = new SessionRepository(Utils.context);
        sessionRepository.deleteSessionFiles(sessionId);
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.jsonMessage("Clear Success"));
    }

    /**
     * The {contentId} placeholder is the second path entry and is passed to the repository as the
     * section id; a null result becomes an empty JSON array rather than an error.
     */
    @HttpGet
    @NamedMethod(value = "api/Session/{sessionId}/content/{contentId}/answer")
    public ApiResponse GetAnswerInASection(List<String> paths, Map<String, String> params, Map<String, String> postParam) {
        String sessionId = paths.get(0);
        String sectionId = paths.get(1);
        SessionRepository sessionRepository = new SessionRepository(Utils.context);
        List<QuestionAnswer> answers = sessionRepository.getQuestionAnswers(sessionId, sectionId);
        if (answers == null)
            return new ApiResponse(NanoHTTPD.Response.Status.OK, "[]");
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(answers));
    }

    /**
     * Delegates to GetContents with the same arguments, so this route and
     * api/session/{sessionId}/contents return identical bodies.
     */
    @HttpGet
    @NamedMethod(value = "api/Session/{sessionId}/AppContents")
    public ApiResponse GetAppContents(List<String> paths, Map<String, String> params, Map<String, String> postParam) {
        return GetContents(paths, params, postParam);
    }

    /**
     * Lists the sessions the repository reports as active for the given student, returning "[]"
     * when it returns null.
     */
    @HttpGet
    @NamedMethod(value = "api/session/student/{studentId}")
    public ApiResponse GetByStudentId(List<String> paths, Map<String, String> params, Map<String, String> postParam) {
        String studentId = paths.get(0);
        SessionRepository sessionRepository = new SessionRepository(Utils.context);
        List<SessionResponse> sessionList = sessionRepository.getActiveSessionsForStudent(studentId);
        if (sessionList == null)
            return new ApiResponse(NanoHTTPD.Response.Status.OK, "[]");
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(sessionList));
    }

    /**
     * The question list is scoped to both the session in the path and the user id from the request
     * context, not a user id from the URL.
     */
    @HttpGet
    @NamedMethod(value = "api/session/{sessionId}/contents")
    public ApiResponse GetContents(List<String> paths, Map<String, String> params, Map<String, String> postParam) {
        String sessionId = paths.get(0);
        SessionRepository sessionRepository = new SessionRepository(Utils.context);
        List<QuestionBase2> contentList = sessionRepository.getSessionQuestions(sessionId, this.RequestContext().getUserId());
        if (contentList == null)
            return new ApiResponse(NanoHTTPD.Response.Status.OK, "[]");
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(contentList));
    }

    /**
     * Accepts either a short session code or a session id in UUID form and picks the lookup by
     * which one it is.
     */
    @HttpGet
    @NamedMethod(value = "api/session/{sessionCode}")
    public ApiResponse GetSessionByCode(List<String> paths, Map<String, String> params, Map<String, String> postParam) {
        String sessionCode = paths.get(0);
        boolean containsLabels = true;
        if (params.containsKey("containsLabels") && params.get("containsLabels").equalsIgnoreCase("true")) {
            containsLabels = true;
        }
        boolean isGuid = false;
        try {
            // Lower-casing happens before the UUID test and is kept in both branches, so
            // getSessionByCode also receives the lower-cased code, and the error message shows it.
            sessionCode = sessionCode.toLowerCase();
            // UUID.fromString throws on text that is not UUID-shaped, so isGuid becomes true only
            // when the parse succeeds; the parsed value itself is not used.
            UUID uuid = UUID.fromString(sessionCode);
            isGuid = true;
        } catch(Exception ignored) {}


        SessionRepository sessionRepository = new SessionRepository(Utils.context);
        SessionResponse response;
        if (!isGuid) {
            response = sessionRepository.getSessionByCode(sessionCode);
        }
        else {
            response = sessionRepository.getSessionResponseById(sessionCode);
        }
        // A session that neither lookup finds is reported as BAD_REQUEST with its code in the
        // message, not as a not-found status.
        if (response == null) {
            return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST,
                    Utils.jsonMessage(String.format("The session '%1$s' does not exist", sessionCode)));
        }
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(response));
    }

    /**
     * Returns every answer the student gave in the session, with the caller's role from
     * getRoleIfSingle passed along to the repository.
     */
    @HttpGet
    @NamedMethod(value = "api/session/{sessionId}/student/{studentId}/answer")
    public ApiResponse GetStudentAllContentAnswersInASection(List<String> paths, Map<String, String> params, Map<String, String> postParam) {
        String sessionId = paths.get(0);
        String studentId = paths.get(1);
        SessionRepository sessionRepository = new SessionRepository(Utils.context);
        List<QuestionAnswer> answers = sessionRepository.getStudentAnswers(sessionId, studentId, RequestContext().getRoleIfSingle());
        if (answers == null)
            return new ApiResponse(NanoHTTPD.Response.Status.OK, "[]");
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(answers));
    }

    /**
     * Three placeholders map to paths 0, 1 and 2 in order; the content id again travels as the
     * section id, together with the student id and the caller's role.
     */
    @HttpGet
    @NamedMethod(value = "api/Session/{sessionId}/content/{contentId}/student/{studentId}/answer")
    public ApiResponse GetStudentAnswerInASection(List<String> paths, Map<String, String> params, Map<String, String> postParam) {
        String sessionId = paths.get(0);
        String sectionId = paths.get(1);
        String studentId = paths.get(2);
        SessionRepository sessionRepository = new SessionRepository(Utils.context);
        List<QuestionAnswer> answers = sessionRepository.getStudentAnswerForQuestion(sessionId, sectionId, studentId, RequestContext().getRoleIfSingle());
        if (answers == null)
            return new ApiResponse(NanoHTTPD.Response.Status.OK, "[]");

        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(answers));
    }

    /**
     * Asks the server for the session's download data and answers the plain text "true" or "false"
     * according to whether any of its composite questions is linked.
     */
    @HttpGet
    @NamedMethod(value = "api/session/{sessionId}/checkHasLink")
    public ApiResponse SessionCheckHasLink(List<String> paths, Map<String, String> params, Map<String, String> postParam) {
        boolean result = false;
        String sessionId = paths.get(0);

        String accessToken = GetHeader("access_token");

        //get the session data from server
        String url = String.format("/api/Session/download/%1$s", sessionId);
        // The one-element array lets the anonymous handler hand the response body back; the method
        // reads it after get returns, and a null value skips the parsing and yields "false".
        final String[] responseData = {null};
        // httpClient is a Controller field, so the Authorization and Origin headers are set on the
        // shared client before this outbound call.
        httpClient.addHeader("Authorization", "Bearer " + accessToken);
        httpClient.addHeader("Origin", Utils.getOrigin());
        httpClient.get(Utils.context, Utils.getServerUrl() + url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String data = new String(responseBody);
                responseData[0] = data;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });

        // Any parse error is swallowed and leaves result false; the loop stops at the first
        // question Utils.isLinked accepts, so for contents [A, B, C] with only B linked, C is
        // never checked.
        if (responseData[0] != null) {
            try {
                SyncResponse res = Utils.fromJson(responseData[0], SyncResponse.class);
                if (res.getContents() != null) {
                    for (CompositeQuestion compositeQuestion : res.getContents()) {
                        result = Utils.isLinked(compositeQuestion);
                        if (result) break;
                    }
                }
            } catch (Exception ignore) {}
        }

        return new ApiResponse(NanoHTTPD.Response.Status.OK, String.valueOf(result));
    }

    /**
     * Records that the current user viewed a content item in a session; the user comes from the
     * request context, the session and content from the path.
     */
    @HttpPost
    @NamedMethod(value = "api/Session/{sessionId}/content/{contentId}/history")
    public ApiResponse SessionContentHistory(List<String> paths, Map<String, String> params, Map<String, String> postParam) {
        String sessionId = paths.get(0);
        String contentId = paths.get(1);
        String userId = RequestContext().getUserId();
        SessionStudentHistoryDao sessionStudentHistoryDao = new SessionStudentHistoryDao(Utils.context);

        boolean ret = sessionStudentHistoryDao.addHistory(sessionId, contentId, userId);

        if (ret) {
            return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.jsonMessage("Success"));
        } else {
            return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage("Failed"));
        }
    }

    /**
     * Downloads a session for the teacher id in the path via DownloadTask, built with the caller's
     * token.
     */
    @HttpGet
    @NamedMethod(value = "api/session/{sessionId}/teacher/{teacherId}/download")
    public ApiResponse SessionDownload(List<String> paths, Map<String, String> params, Map<String, String> postParam) {
        String sessionId = paths.get(0);
        String userId = paths.get(1);
        // The time_stamp header is passed to downloadSession, and SessionProgress looks up status
        // by a header of the same name.
        String timeStamp = GetHeader("time_stamp");
        String accessToken = GetHeader("access_token");

        try {
            DownloadTask downloader = new DownloadTask(accessToken);
            boolean ret = downloader.downloadSession(sessionId, userId, timeStamp);
            if (ret) {
                return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.jsonMessage("Download success."));
            } else {
                return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage("Download failed."));
            }
        } catch (Exception ex) {
            return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage(ex.getMessage()));
        }
    }

    /**
     * Marks the session Completed in local storage only; no server call is made, and the response
     * is always OK with an empty message.
     */
    @HttpPut
    @NamedMethod(value = "api/session/{sessionId}/end")
    public ApiResponse SessionEnd(List<String> paths, Map<String, String> params, Map<String, String> postParam) {
        String sessionId = paths.get(0);
        SessionRepository sessionRepository = new SessionRepository(Utils.context);
        sessionRepository.updateSessionStatus(sessionId, SessionResponse.SessionStatus.Completed);
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.jsonMessage(""));
    }

    /**
     * Offline-only variant of paging: it always passes isOffline true, so the local listing is
     * used.
     */
    @HttpGet
    @NamedMethod(value = "api/session/option/{option}/paging")
    public ApiResponse SessionOfflinePaging(List<String> paths, Map<String, String> params, Map<String, String> postParam) {
        return doSessionPaging(paths, params, postParam, true);
    }

    @HttpGet
    @NamedMethod(value = "api/session/option/{option}/paging/isOffline/{isOffline}")
    public ApiResponse SessionPaging(List<String> paths, Map<String, String> params, Map<String, String> postParam) {
        boolean isOffline = false;
        if (paths.get(1).toLowerCase().equals("true")) {
            isOffline = true;
        }
        return doSessionPaging(paths, params, postParam, isOffline);
    }

    /**
     * Reports download progress for the time_stamp header as a JSON message built from
     * DownloadTask.getStatus.
     */
    @HttpGet
    @NamedMethod(value = "api/session/download/progress")
    public ApiResponse SessionProgress(List<String> paths, Map<String, String> params, Map<String, String> postParam) {
        String timeStamp = GetHeader("time_stamp");
        String status = DownloadTask.getStatus(timeStamp);
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.jsonMessage(status));
    }

    /**
     * Answers OK with an empty message and does not read the path or touch storage.
     */
    @HttpPut
    @NamedMethod(value = "api/session/{sessionId}/student/{studentId}/end")
    public ApiResponse SessionStudentEnd(List<String> paths, Map<String, String> params, Map<String, String> postParam) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.jsonMessage(""));
    }

    /**
     * Like SessionStudentEnd, this returns an empty message without computing anything.
     */
    @HttpGet
    @NamedMethod(value = "api/session/{sessionId}/student/{studentId}/percentage")
    public ApiResponse SessionStudentPercentage(List<String> paths, Map<String, String> params, Map<String, String> postParam) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.jsonMessage(""));
    }

    /**
     * Pushes one student's latest answers and pending history for a session to the server, then
     * marks that student's session as uploaded locally.
     */
    @HttpGet
    @NamedMethod(value = "api/session/{sessionId}/student/{studentId}/upload")
    public ApiResponse SessionStudentUpload(List<String> paths, Map<String, String> params, Map<String, String> postParam) {
        String accessToken = GetHeader("access_token");

        httpClient.addHeader("Authorization", "Bearer " + accessToken);
        httpClient.addHeader("Origin", Utils.getOrigin());
        String sessionId = paths.get(0);
        String studentId = paths.get(1);

        //upload latest answers
        AnswerDao answerDao = new AnswerDao(Utils.context);
        List<StudentAnswer> studentAnswerList = answerDao.getLatestAnswers(sessionId);
        // Answers from other students are skipped; isSuccess starts false, so the loop continues
        // only when onSuccess has set it after the post.
        for (StudentAnswer studentAnswer : studentAnswerList) {
            if (!studentAnswer.getStudentId().equals(studentId)) continue;
            final boolean[] isSuccess = {false};

            //set the content data
            JSONObject jsonData = new JSONObject();
            try{
                jsonData.put("studentId", studentAnswer.getStudentId());
                jsonData.put("questionId", studentAnswer.getQuestionId());
                jsonData.put("sessionId", studentAnswer.getSessionId());
                jsonData.put("answerContent", studentAnswer.getAnswerContent());
                // isCorrect is sent only when the boxed value is non-null, so an unmarked answer
                // omits the field instead of sending false.
                if (studentAnswer.getIsCorrectObj() != null)
                    jsonData.put("isCorrect", studentAnswer.isCorrect());
                jsonData.put("answerMedia", studentAnswer.getAnswerMedia());
            } catch (Exception ex) {ex.printStackTrace();}

            // If building the entity fails, entity stays null and the post is still made with it.
            StringEntity entity = null;
            try {
                entity = new StringEntity(jsonData.toString(),"UTF-8");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            httpClient.post(Utils.context, Utils.getServerUrl() + "/api/answer", entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    isSuccess[0] = true;
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    try {
                        String msg = new String(responseBody);
                        Log.i("androidBox_upload", msg);
                    } catch (Exception ex) {
                        Log.i("androidBox_upload", ex.getMessage() != null ? ex.getMessage() : "Server invalid");
                    }

                    isSuccess[0] = false;
                }
            });
            // The first answer whose post has not reported success ends the whole upload with
            // BAD_REQUEST, leaving history unsent and the session not marked uploaded.
            if (!isSuccess[0])
                return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage("Upload failed."));
        }

        //upload latest history answers
        SessionStudentHistoryDao sessionStudentHistoryDao = new SessionStudentHistoryDao(Utils.context);
        // History entries missing any of session, content or student id are skipped before the
        // student filter, so the equals call on the student id cannot meet a null.
        List<ContentProgress> contentProgressList = sessionStudentHistoryDao.findPendingUploads(sessionId);
        for (ContentProgress contentProgress : contentProgressList) {
            String sid = contentProgress.getSessionId();
            String cid = contentProgress.getContentId();
            String studentIdentity = contentProgress.getStudentId();
            if (sid == null || cid == null || studentIdentity == null) continue;
            if (!contentProgress.getStudentId().equals(studentId)) continue;
            final boolean[] isSuccess = {false};
            // Builds the history route from the entry's own ids; for session s1, content c2,
            // student u3 the path is /api/Session/s1/content/c2/student/u3/history, posted with no
            // body.
            String url = String.format("/api/Session/%1$s/content/%2$s/student/%3$s/history",contentProgress.getSessionId(),
                    contentProgress.getContentId(), contentProgress.getStudentId());
            httpClient.post(Utils.context, Utils.getServerUrl() + url, null, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    isSuccess[0] = true;
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    try {
                        String msg = new String(responseBody);
                        Log.i("androidBox_upload_his", msg);
                    } catch (Exception ex) {
                        Log.i("androidBox_upload_his", ex.getMessage() != null ? ex.getMessage() : "Server invalid");
                    }

                    isSuccess[0] = false;
                }
            });
            if (!isSuccess[0])
                return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage("Upload failed."));
        }

        //set local session marked uploaded
        SessionStudentDao sessionStudentDao = new SessionStudentDao(Utils.context);
        boolean ret = sessionStudentDao.markUploaded(sessionId, studentId);
        if (ret) {
            return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.jsonMessage("Upload success."));
        } else {
            return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage("Upload failed."));
        }
    }

    /**
     * Whole-session upload: sends every student's latest answers and all pending history, sets the
     * server status to Completed, then applies the same local cleanup as the delete route.
     */
    @HttpGet
    @NamedMethod(value = "api/session/{sessionId}/upload")
    public ApiResponse SessionUpload(List<String> paths, Map<String, String> params, Map<String, String> postParam) {
        String accessToken = GetHeader("access_token");

        httpClient.addHeader("Authorization", "Bearer " + accessToken);
        httpClient.addHeader("Origin", Utils.getOrigin());
        String sessionId = paths.get(0);

        AnswerDao answerDao = new AnswerDao(Utils.context);
        List<StudentAnswer> studentAnswerList = answerDao.getLatestAnswers(sessionId);
        // Unlike the per-student route, no student filter is applied, so answers for all students
        // in the session are posted.
        for (StudentAnswer studentAnswer : studentAnswerList) {
            final boolean[] isSuccess = {false};

            //set the content data
            JSONObject jsonData = new JSONObject();
            try{
                jsonData.put("studentId", studentAnswer.getStudentId());
                jsonData.put("questionId", studentAnswer.getQuestionId());
                jsonData.put("sessionId", studentAnswer.getSessionId());
                jsonData.put("answerContent", studentAnswer.getAnswerContent());
                if (studentAnswer.getIsCorrectObj() != null)
                    jsonData.put("isCorrect", studentAnswer.isCorrect());
                jsonData.put("answerMedia", studentAnswer.getAnswerMedia());
            } catch (Exception ex) {ex.printStackTrace();}

            StringEntity entity = null;
            try {
                entity = new StringEntity(jsonData.toString(),"UTF-8");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            httpClient.post(Utils.context, Utils.getServerUrl() + "/api/answer", entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    isSuccess[0] = true;
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    try {
                        String msg = new String(responseBody);
                        Log.i("androidBox_upload", msg);
                    } catch (Exception ex) {
                        Log.i("androidBox_upload", ex.getMessage() != null ? ex.getMessage() : "Server invalid");
                    }

                    isSuccess[0] = false;
                }
            });
            if (!isSuccess[0])
                return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage("Upload failed."));
        }

        SessionStudentHistoryDao sessionStudentHistoryDao = new SessionStudentHistoryDao(Utils.context);
        List<ContentProgress> contentProgressList = sessionStudentHistoryDao.findPendingUploads(sessionId);
        for (ContentProgress contentProgress : contentProgressList) {
            String sid = contentProgress.getSessionId();
            String cid = contentProgress.getContentId();
            String studentId = contentProgress.getStudentId();
            // Entries lacking any id are skipped, and every other entry is posted whatever its
            // student; the first failure ends the upload.
            if (sid == null || cid == null || studentId == null) continue;
            final boolean[] isSuccess = {false};
            String url = String.format("/api/Session/%1$s/content/%2$s/student/%3$s/history",contentProgress.getSessionId(),
                    contentProgress.getContentId(), contentProgress.getStudentId());
            httpClient.post(Utils.context, Utils.getServerUrl() + url, null, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    isSuccess[0] = true;
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    try {
                        String msg = new String(responseBody);
                        Log.i("androidBox_upload_his", msg);
                    } catch (Exception ex) {
                        Log.i("androidBox_upload_his", ex.getMessage() != null ? ex.getMessage() : "Server invalid");
                    }

                    isSuccess[0] = false;
                }
            });
            if (!isSuccess[0])
                return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage("Upload failed."));
        }

        //upload session status
        final boolean[] tempIsSuccess = {false};
        RequestParams params1 = new RequestParams();
        params1.add("sessionStatus", "Completed");
        httpClient.put(Utils.context, Utils.getServerUrl() + "/api/Session/" + sessionId + "/status", params1, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                tempIsSuccess[0] = true;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                try
                {
                    String msg = new String(responseBody);
                    Log.i("androidBox_upload", msg);
                }catch(Exception ex)
                {
                    Log.i("androidBox_upload", ex.getMessage() != null ? ex.getMessage() : "Server invalid");
                }
                tempIsSuccess[0] = false;
            }
        });
        // Local cleanup below runs only after the server has confirmed the status change;
        // otherwise BAD_REQUEST is returned and local data is left as it was.
        if (!tempIsSuccess[0])
            return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage("Upload failed."));

        SessionRepository sessionRepository = new SessionRepository(Utils.context);
        sessionRepository.deleteSessionsExcept(sessionId, true);
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.jsonMessage("Upload success."));
    }

    /**
     * Calls deleteSessionsExcept with true, the same call SessionUpload makes after a successful
     * upload, and reports its boolean result.
     */
    @HttpGet
    @NamedMethod(value = "api/session/{sessionId}/delete")
    public ApiResponse deleteSessionById(List<String> paths, Map<String, String> params, Map<String, String> postParam) {
        String sessionId = paths.get(0);
        SessionRepository sessionRepository = new SessionRepository(Utils.context);
        boolean ret = sessionRepository.deleteSessionsExcept(sessionId, true);
        if (ret) {
            return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.jsonMessage("Delete success."));
        } else {
            return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage("Delete failed."));
        }
    }

    /**
     * Same as deleteSessionById except the flag passed to deleteSessionsExcept is false.
     */
    @HttpGet
    @NamedMethod(value = "api/session/{sessionId}/student/delete")
    public ApiResponse deleteStudentSessionById(List<String> paths, Map<String, String> params, Map<String, String> postParam) {
        String sessionId = paths.get(0);
        SessionRepository sessionRepository = new SessionRepository(Utils.context);
        boolean ret = sessionRepository.deleteSessionsExcept(sessionId, false);
        if (ret) {
            return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.jsonMessage("Delete success."));
        } else {
            return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage("Delete failed."));
        }
    }

    /**
     * Shared by both paging routes and not itself routed; paths.get(0) holds the status option,
     * and isOffline chooses between a local listing and a server query.
     */
    public ApiResponse doSessionPaging(List<String> paths, Map<String, String> params, Map<String, String> postParam, boolean isOffline) {
        String searchText = null;
        if (params.containsKey("searchText"))
            searchText = params.get("searchText");
        if (searchText == null)
            searchText = "";
        // Search text is trimmed and lower-cased once, so offline titles are compared in lower
        // case and online queries use tolower(Title); a missing parameter becomes the empty
        // string, which disables filtering.
        searchText = searchText.trim().toLowerCase();

        SessionResponse.SessionStatus status = null;
        String statusText = paths.get(0);
        // An option that is not a SessionStatus constant name leaves status null; in offline mode
        // no session then passes the status test, so the page is empty.
        try {
            status = SessionResponse.SessionStatus.valueOf(statusText);
        } catch (Exception ignored) {}

        String role = GetHeader("role");
        RequestContext context = RequestContext();
        String userId = context.getUserId();
        // The role header is kept only when a user id is present and the user actually holds that
        // role; otherwise getRoleIfSingle supplies the role, which may be empty.
        if (TextUtils.isEmpty(role) || TextUtils.isEmpty(userId) || !new UserDao(Utils.context).checkRole(userId, role))
            role = context.getRoleIfSingle();

        //get offline data
        if (isOffline) {
            SessionPage sessionPage = new SessionPage();
            List<SessionResponse> modelView = new ArrayList<SessionResponse>();
            SessionRepository sessionRepository = new SessionRepository(Utils.context);
            List<Session> sessionList = sessionRepository.getDownloadedSessions(userId, role);
            // When no role could be settled, student treatment is decided by asking whether the
            // user has the Student role.
            boolean isStudent = !TextUtils.isEmpty(role) && role.equalsIgnoreCase("Student");
            if (TextUtils.isEmpty(role)) isStudent = new UserDao(Utils.context).checkRole(userId, "Student");
            for (int i = 0; i < sessionList.size(); i++) {
                Session session = sessionList.get(i);
                // Keeps a session only if its lower-cased title contains the search text; with
                // search "math", a title "Algebra Math 1" is kept and "Physics" is dropped.
                if (!searchText.equals("") && session.getTitle().toLowerCase().indexOf(searchText) < 0) continue;
                // The All option matches every status; any other option must equal the session's
                // stored status value.
                if (status != null && (status.value == SessionResponse.SessionStatus.All.value || status.value == session.getStatus())) {
                    SessionResponse sessionResponse = DtoConverter.toSessionResponse(session, true, userId, isStudent, true);
                    sessionResponse.setDownload(true);
                    sessionResponse.setOnline(false);
                    modelView.add(sessionResponse);
                }
            }

            //fill the page
            sessionPage.setItems(modelView);
            // No paging is applied offline: count equals the number of filtered items, and every
            // item is returned.
            sessionPage.setCount(modelView.size());
            return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(sessionPage));
        }

        //connect to server to get data
        String accessToken = GetHeader("access_token");
        httpClient.addHeader("Authorization", "Bearer " + accessToken);
        httpClient.addHeader("Origin", Utils.getOrigin());

        // set the params
        RequestParams params1 = new RequestParams();
        // Every incoming query parameter is forwarded unchanged except $filter and searchText,
        // which are rebuilt below.
        for (String key: params.keySet()) {
            if (key.equals("$filter")) continue;
            if (key.equals("searchText")) continue;
            params1.add(key, params.get(key));
        }
        String parameters = "";
        // single quotes are doubled so the search text stays inside the OData string literal
        if (!searchText.equals("")) parameters = " and (indexof(tolower(Title),'" + searchText.replace("'", "''") + "') gt -1)";
        // A caller's $filter is wrapped in parentheses before being ANDed with the fixed
        // session-type clause, so an "or" inside it cannot widen the fixed conditions.
        if (params.containsKey("$filter"))
            params1.add("$filter", "(" + params.get("$filter") + ") and (Type eq 'Interactive' or (Type eq 'SelfPaced' and (SessionVisibility eq 'Private' or SessionVisibility eq 'AllowReg'))) and (CourseBookId eq null)" + parameters);
        else
            params1.add("$filter", "(Type eq 'Interactive' or (Type eq 'SelfPaced' and (SessionVisibility eq 'Private' or SessionVisibility eq 'AllowReg'))) and (CourseBookId eq null)" + parameters);

        // Final copies are needed because the anonymous handler below can only capture effectively
        // final locals.
        final String finalUserId = userId;
        final String finalRequestRole = role;
        final ApiResponse[] respondObj = {null};
        // The server is always asked for the Active option, so the status option in paths has no
        // effect in online mode.
        httpClient.get(Utils.context, Utils.getServerUrl() + "/api/session/option/Active/paging", params1, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String data = new String(responseBody);
                SessionPage sessionPage = Utils.fromJson(data, SessionPage.class);

                //get active session list offline
                SessionRepository sessionRepository = new SessionRepository(Utils.context);
                // The list of local downloaded sessions is fetched once per response and scanned
                // for each server item.
                List<Session> downloadList = sessionRepository.getDownloadedSessions(finalUserId, finalRequestRole);
                //change the status
                for (SessionResponse sessionResponse : sessionPage.getItems()) {
                    boolean exists = false;
                    Session activeSession = null;
                    for (Session session : downloadList) {
                        // Only local sessions with Active status count as downloaded; a completed
                        // local copy with the same id leaves the server item marked not
                        // downloaded.
                        if (session.getStatus() != SessionResponse.SessionStatus.Active.value) continue;
                        if (session.getId().equals(sessionResponse.getId())) {
                            exists = true;
                            activeSession = session;
                            break;
                        }
                    }
                    sessionResponse.setDownload(exists);
                    sessionResponse.setOnline(true);
                    // A match takes its status from the local copy, which is always Active given
                    // the check above, and the item is marked as no longer downloadable.
                    if (exists) {
                        sessionResponse.setStatus(SessionResponse.SessionStatus.valueOf(activeSession.getStatus()));
                        sessionResponse.setCanDownload(false);
                    }
                }
                respondObj[0] = new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(sessionPage));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A null response body is logged as "Server invalid" rather than read.
                Log.i("androidBox_paging", responseBody != null ? new String(responseBody) : "Server invalid");
                respondObj[0] = new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage("Server invalid."));
            }
        });

        // Returns whatever a handler stored; if neither callback has run by the time get returns,
        // this value is null.
        return respondObj[0];
    }

    /**
     * Returns the repository's list of students who have not completed the session; the result
     * goes straight to JSON with no null check.
     */
    @HttpGet
    @NamedMethod(value = "api/session/{sessionId}/students")
    public ApiResponse getSessionStudents(List<String> paths, Map<String, String> params, Map<String, String> postParam) {
        String sessionId = paths.get(0);
        SessionRepository sessionRepository = new SessionRepository(Utils.context);

        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(sessionRepository.getUncompletedStudents(sessionId)));
    }

    /**
     * Returns the repository's per-question statistics for the session, serialized as is.
     */
    @HttpGet
    @NamedMethod(value = "api/session/{sessionId}/summaries")
    public ApiResponse getSessionSummaries(List<String> paths, Map<String, String> params, Map<String, String> postParam) {
        String sessionId = paths.get(0);
        SessionRepository sessionRepository = new SessionRepository(Utils.context);

        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(sessionRepository.getSessionQuestionStats(sessionId)));
    }

    /**
     * Returns the repository's results for every student in the session, serialized without
     * further shaping.
     */
    @HttpGet
    @NamedMethod(value = "api/session/{sessionId}/students/answers")
    public ApiResponse getStudentContentAllResponses(List<String> paths, Map<String, String> params, Map<String, String> postParam) {
        String sessionId = paths.get(0);
        SessionRepository sessionRepository = new SessionRepository(Utils.context);

        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(sessionRepository.getSessionResults(sessionId)));
    }
}
