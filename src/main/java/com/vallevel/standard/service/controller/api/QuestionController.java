/*
 * Returns one question's composite data as JSON, found through QuestionDao by the id in the first
 * path segment; an unknown id gets BAD_REQUEST with an empty JSON object as its body.
 */
package com.vallevel.standard.service.controller.api;

import app.annotation.ApiMethod;
import app.annotation.NamedMethod;
import app.annotation.TypeMarker;
import app.database.dao.QuestionDao;
import app.http2.ApiResponse;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.CompositeQuestion;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.util.List;
import java.util.Map;

@TypeMarker
public class QuestionController extends Controller {

    @ApiMethod
    @NamedMethod(value = "api/question/{questionId}")
    public ApiResponse GetSessionByCode(final List<String> path, final Map<String, String> params, final Map<String, String> files) {
        String questionId = path.get(0);
        QuestionDao dao = new QuestionDao(Utils.context);
        CompositeQuestion resultInfo = dao.getQuestionInfo(questionId);
        if(resultInfo == null) {
            return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "{}");
        }
        // The Object cast makes overload resolution bind the toJson variant whose parameter is
        // Object, whatever other overloads exist.
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson((Object) resultInfo));
    }
}
