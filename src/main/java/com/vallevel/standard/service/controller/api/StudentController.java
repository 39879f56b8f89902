/*
 * Serves two JSON GET endpoints about students: one returns the session-student records for the
 * student id in the first path segment, the other returns a session's uncompleted students. Each
 * request creates a new DAO on the shared Utils.context and serializes its result with
 * Utils.toJson.
 */
package com.vallevel.standard.service.controller.api;

import app.annotation.TypeMarker;
import app.annotation.HttpGet;
import app.annotation.NamedMethod;
import app.database.dao.SessionStudentDao;
import app.database.dao.StudentDao;
import app.http2.ApiResponse;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.Student2;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.util.List;
import java.util.Map;

@TypeMarker
public class StudentController extends Controller {

    @HttpGet
    @NamedMethod("api/student/{studentId}/sessions")
    public ApiResponse GetSessionStudentList(List<String> paths, Map<String, String> parameters, Map<String, String> files){
        // The first path segment is the {studentId} value from the route; an empty list would make
        // get(0) throw IndexOutOfBoundsException.
        String stdId = paths.get(0);

        SessionStudentDao studentDao = new SessionStudentDao(Utils.context);
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(studentDao.findSessionStudentRecords(stdId)));
    }

    @HttpGet
    @NamedMethod("api/student/session/{sessionId}")
    public ApiResponse GetStudentsBySessionId(List<String> paths, Map<String, String> parameters, Map<String, String> files){
        // The first path segment is the {sessionId} value from the route.
        String session_id = paths.get(0);

        StudentDao studentDao = new StudentDao(Utils.context);
        List<Student2> studentList= studentDao.findUncompletedStudents(session_id);

        // Only a null result gives 400, with an empty message; an empty list is not checked here
        // and is returned with OK.
        if (studentList==null)
            return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage(""));

        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(studentList));
    }


}
