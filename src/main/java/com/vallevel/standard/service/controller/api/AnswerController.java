/*
 * Serves the answer endpoints. GET looks up one stored answer view by id. POST parses a
 * StudentAnswer from the postData body and saves it through AnswerDao. It then passes the question
 * id, session id and saved id to that student's SessionController2, but only when the student
 * appears in the server's user list. Each handler builds its own DAO on Utils.context and answers
 * with JSON and OK, or with a "Server Invalid" message and BAD_REQUEST.
 */
package com.vallevel.standard.service.controller.api;

import app.annotation.HttpGet;
import app.annotation.HttpPost;
import app.annotation.NamedMethod;
import app.annotation.TypeMarker;
import app.database.dao.AnswerDao;
import app.http2.ApiResponse;
import app.session.SessionController2;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.core.MainHttpServer;
import com.vallevel.standard.service.database.contract.QuestionAnswer;
import com.vallevel.standard.service.database.contract.ResponseBase;
import com.vallevel.standard.service.database.contract.StudentAnswer;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;
import com.vallevel.standard.service.nanohttpd.User;

import java.util.List;
import java.util.Map;

@TypeMarker
public class AnswerController extends Controller {

    @HttpGet
    @NamedMethod("api/answer/{answerId}")
    public ApiResponse GetAnswer(List<String> path, Map<String, String> params, Map<String, String> files) {
        String response;
        // The only path segment is the {answerId} placeholder.
        String answerId = path.get(0);
        AnswerDao dao = new AnswerDao(Utils.context);
        QuestionAnswer answer = dao.getAnswerView(answerId);
        if (answer != null) {
            response = Utils.toJson(answer);
        } else {
            // A missing answer is answered with BAD_REQUEST, not with an empty body.
            return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage("Server Invalid"));
        }
        return new ApiResponse(NanoHTTPD.Response.Status.OK, response);
    }


    @HttpPost
    @NamedMethod("api/answer")
    public ApiResponse PostUserAnswer(List<String> path, Map<String, String> params, Map<String, String> files) {
        // The request body arrives under the postData key of files. Without that key the request
        // falls through to BAD_REQUEST.
        if (files.containsKey("postData")) {
            String content = files.get("postData");
            AnswerDao dao = new AnswerDao(Utils.context);
            StudentAnswer newAnswer = null;
            try {
                // A JSON parse failure is swallowed and leaves newAnswer null, and that null is
                // still passed to saveAnswer.
                newAnswer = Utils.fromJson(content, StudentAnswer.class);
            } catch (Exception e) {
            }
            ResponseBase response = dao.saveAnswer(newAnswer);
            // A null result from saveAnswer ends in BAD_REQUEST. Otherwise the saved record is
            // returned as JSON.
            if (response != null) {
                // Pass the saved answer on to the student's session, if the student is connected.
                String studentId = newAnswer.getStudentId();
                User user = MainHttpServer.getUserList().getUser(studentId);
                // A student missing from the user list gets no notification, but the saved answer
                // is still answered with OK.
                if (user != null) {
                    SessionController2 sessionController = new SessionController2(user);
                    sessionController.receiveAnswer(newAnswer.getQuestionId(), newAnswer.getSessionId(), response.getId());
                }

                return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(response));
            }
        }
        return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage("Server Invalid"));
    }
}
