/*
 * Serves course book endpoints backed either by the local database through CourseBookManager or by
 * the SD card cache through SdCardCacheManager. The lookup and listing GETs switch to their SD
 * card variant when isSDCard equals "true", ignoring case. Other endpoints use the inherited
 * blocking client to ask the remote server about a book, start a DownloadTask with the caller's
 * access token, or delete stored books. A missing book or list is mostly answered with OK and an
 * empty JSON object or array, not an error status.
 */
package com.vallevel.standard.service.controller.api;

import app.annotation.HttpGet;
import app.annotation.NamedMethod;
import app.annotation.TypeMarker;
import app.database.dao.CourseBookManager;
import app.http2.ApiResponse;

import android.text.TextUtils;

import com.vallevel.standard.service.common.DownloadTask;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.common.sdcard.SdCardCacheManager;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.BookPage;
import com.vallevel.standard.service.database.contract.BookSummary;
import com.vallevel.standard.service.database.contract.CompositeQuestion;
import com.vallevel.standard.service.database.contract.CourseBookBundle;
import com.vallevel.standard.service.database.contract.CourseBookResponse;
import com.vallevel.standard.service.database.contract.LessonBlock;
import com.vallevel.standard.service.database.contract.SessionResponse;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@TypeMarker
public class CourseBookController extends Controller {

    /**
     * Fetches the book's download data from the remote server. Answers "true" if any question in
     * any lesson passes Utils.isLinked, otherwise "false". A failed request, an unparsable body or
     * a null bundle or item list all give "false" with status OK.
     */
    @HttpGet
    @NamedMethod("api/coursebook/{coursebookId}/owner/{ownerId}/checkHasLink")
    public ApiResponse CourseBookCheckHasLink(List<String> path, Map<String, String> params, Map<String, String> files) {
        // Path segments follow the route order: the book id, then the owner id.
        String bookId = path.get(0);
        String ownerId = path.get(1);

        final String accessToken = GetHeader("access_token");

        String lessonId = "";
        if (params.containsKey("lessonId")) {
            lessonId = params.get("lessonId");
        }

        // For book b1, owner o1 and no lessonId this builds
        // /api/coursebook/b1/owner/o1/download?lessonId= with an empty value. A lessonId key
        // present with a null value is also sent empty.
        String url = String.format("/api/coursebook/%1$s/owner/%2$s/download?lessonId=%3$s", bookId, ownerId, lessonId == null ? "" : lessonId);

        // A one-element array lets the anonymous handler hand the body back. The client is
        // synchronous, so the handler has already run when get returns.
        final String[] result = {null};

        // addHeader sets client-level headers that apply to every later request from this
        // controller's client, not only to this call.
        httpClient.addHeader("Authorization", "Bearer " + accessToken);
        httpClient.addHeader("Origin", Utils.getOrigin());
        httpClient.get(Utils.context, Utils.getServerUrl() + url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                result[0] = new String(bytes);

            }
        });
        boolean isLinked = false;
        if (result[0] != null) {
            try {
                CourseBookBundle bundle = Utils.fromJson(result[0], CourseBookBundle.class);
                if (bundle != null) {
                    List<LessonBlock> items = bundle.getItems();
                    if (items != null) {
                        for (LessonBlock lesson : items) {
                            List<CompositeQuestion> contents = lesson.getContents();
                            for (CompositeQuestion question : contents) {
                                // isLinked is overwritten for each question, so the two breaks are
                                // what keep the first true result.
                                isLinked = Utils.isLinked(question);
                                if (isLinked) {
                                    break;
                                }
                            }
                            if (isLinked) {
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return new ApiResponse(NanoHTTPD.Response.Status.OK, String.valueOf(isLinked));
    }


    /**
     * Downloads the whole book, or only one lesson when lessonId is given, through a DownloadTask
     * built with the caller's access_token header. The time_stamp header is passed to
     * downloadCourseBook, and the outcome decides OK or BAD_REQUEST.
     */
    @HttpGet
    @NamedMethod("api/coursebook/{coursebookId}/owner/{ownerId}/download")
    public ApiResponse CourseBookDownload(List<String> path, Map<String, String> params, Map<String, String> files) {
        String bookId = path.get(0);
        String ownerId = path.get(1);
        final String timeStamp = GetHeader("time_stamp");
        final String accessToken = GetHeader("access_token");

        try {
            String lessonId = "";
            if (params.containsKey("lessonId")) {
                lessonId = params.get("lessonId");
            }

            DownloadTask task = new DownloadTask(accessToken);
            if (task.downloadCourseBook(bookId, ownerId, lessonId, timeStamp)) {
                return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.jsonMessage("Download success."));
            }
            return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage("Download failed."));
        } catch (Exception e) {
            // Exceptions become BAD_REQUEST carrying the exception message as the JSON message
            // text.
            return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage(e.getMessage()));
        }
    }


    @HttpGet
    @NamedMethod("api/coursebook/{coursebookId}")
    public ApiResponse GetCourseBookById(List<String> path, Map<String, String> params, Map<String, String> files) {
        // Only the text "true", in any case, selects the SD card path. A missing parameter
        // compares as "" and uses the database.
        if ("true".equalsIgnoreCase(params.containsKey("isSDCard") ? params.get("isSDCard") : "")) {
            return GetCourseBookByIdFromSDCard(path, params, files);
        }

        String courseBookId = path.get(0);
        // An id of "paging", in any case, goes to the teacher listing instead of being looked up
        // as a book.
        if ("paging".equalsIgnoreCase(courseBookId)) {
            return GetCourseBooksForTeacher(path, params, files);
        }

        String response = null;
        CourseBookManager manager = new CourseBookManager(Utils.context);
        // A missing book gives "{}" with OK, so callers must check the body rather than the
        // status.
        CourseBookResponse bookResponse = manager.getCourseBookResponse(courseBookId);
        if (bookResponse == null) {
            response = "{}";
            return new ApiResponse(NanoHTTPD.Response.Status.OK, response);
        }

        response = Utils.toJson(bookResponse);
        return new ApiResponse(NanoHTTPD.Response.Status.OK, response);
    }


    public ApiResponse GetCourseBookByIdFromSDCard(List<String> path, Map<String, String> params, Map<String, String> files) {
        String courseBookId = path.get(0);
        if ("paging".equalsIgnoreCase(courseBookId)) {
            return GetCourseBooksForTeacherFromSDCard(path, params, files);
        }

        String response = null;
        SdCardCacheManager manager = new SdCardCacheManager(Utils.context);
        CourseBookResponse bookResponse = manager.getCourseBook(courseBookId);
        // The manager is released before the result is checked, so it is released on both
        // branches.
        manager.release();
        if (bookResponse == null) {
            response = "{}";
            return new ApiResponse(NanoHTTPD.Response.Status.OK, response);
        }

        response = Utils.toJson(bookResponse);
        return new ApiResponse(NanoHTTPD.Response.Status.OK, response);
    }


    @HttpGet
    @NamedMethod("api/coursebook/{bookId}/lesson/{lessonId}/ownerId/{ownerId}")
    public ApiResponse GetCourseBookSession(List<String> path, Map<String, String> params, Map<String, String> files) {
        // The same isSDCard switch as in GetCourseBookById. The three path segments are book,
        // lesson and owner, in route order.
        if ("true".equalsIgnoreCase(params.containsKey("isSDCard") ? params.get("isSDCard") : "")) {
            return GetCourseBookSessionFromSDCard(path, params, files);
        }

        String response = null;
        String bookId = path.get(0);
        String lessonId = path.get(1);
        String ownerId = path.get(2);
        CourseBookManager manager = new CourseBookManager(Utils.context);
        SessionResponse bookResponse = manager.getSessionResponse(bookId, lessonId, ownerId);
        if (bookResponse == null) {
            response = "{}";
            return new ApiResponse(NanoHTTPD.Response.Status.OK, response);
        }
        response = Utils.toJson(bookResponse);
        return new ApiResponse(NanoHTTPD.Response.Status.OK, response);
    }

    /**
     * Reads through CourseBookManager like the database path. On a miss it downloads the book info
     * with an empty access token and then reads once more.
     */
    public ApiResponse GetCourseBookSessionFromSDCard(List<String> path, Map<String, String> params, Map<String, String> files) {
        String response = null;
        String bookId = path.get(0);
        String lessonId = path.get(1);
        String ownerId = path.get(2);
        CourseBookManager manager = new CourseBookManager(Utils.context);
        SessionResponse bookResponse = manager.getSessionResponse(bookId, lessonId, ownerId);
        if (bookResponse == null) {
            // The download key is a random UUID followed by a random whole number from 0.0 to
            // 100000.0 rendered as a double, for example the UUID text followed by 4217.0.
            String timestamp = UUID.randomUUID().toString() + Math.ceil(Math.random() * 100000d);
            try {
                DownloadTask task = new DownloadTask("");
                if (task.downloadCourseBookInfo(bookId, ownerId, lessonId, timestamp)) {
                    bookResponse = manager.getSessionResponse(bookId, lessonId, ownerId);
                }
            } catch (Exception e) {
            }
        }
        if (bookResponse == null) {
            response = "{}";
            return new ApiResponse(NanoHTTPD.Response.Status.OK, response);
        }
        response = Utils.toJson(bookResponse);
        return new ApiResponse(NanoHTTPD.Response.Status.OK, response);
    }

    @HttpGet
    @NamedMethod("api/coursebook/student/{studentId}")
    public ApiResponse GetCourseBooksForStudent(List<String> path, Map<String, String> params, Map<String, String> files) {
        if ("true".equalsIgnoreCase(params.containsKey("isSDCard") ? params.get("isSDCard") : "")) {
            return GetCourseBooksForStudentFromSDCard(path, params, files);
        }


        String response = null;
        String studentId = path.get(0);
        CourseBookManager manager = new CourseBookManager(Utils.context);
        // The student is taken from the {studentId} path segment here, unlike the SD card variant
        // below.
        List<BookSummary> response2 = manager.getStudentCourseBooks(studentId);
        if (response2 == null) {
            response = "[]";
            return new ApiResponse(NanoHTTPD.Response.Status.OK, response);
        }

        response = Utils.toJson(response2);
        return new ApiResponse(NanoHTTPD.Response.Status.OK, response);
    }

    /**
     * Ignores the path segment and takes the student from the userId header, which is "" when
     * absent. listCourses gets false here and true in the teacher variant.
     */
    public ApiResponse GetCourseBooksForStudentFromSDCard(List<String> path, Map<String, String> params, Map<String, String> files) {
        String studentId = GetHeader("userId");
        SdCardCacheManager sdCardCacheManager = new SdCardCacheManager(Utils.context);
        List<BookSummary> bookSummaryList = sdCardCacheManager.listCourses(studentId, false);
        sdCardCacheManager.release();
        if (bookSummaryList == null) {
            bookSummaryList = new ArrayList<>();
        }
        String response = Utils.toJson(bookSummaryList);
        return new ApiResponse(NanoHTTPD.Response.Status.OK, response);
    }


    /**
     * Lists the books of the user named in the userId header and wraps them in a BookPage. The
     * count is the number of items returned, and every book goes into that one page.
     */
    @HttpGet
    @NamedMethod("api/coursebook/paging")
    public ApiResponse GetCourseBooksForTeacher(List<String> path, Map<String, String> params, Map<String, String> files) {
        String response = null;

        String ownerId = GetHeader("userId");
        CourseBookManager manager = new CourseBookManager(Utils.context);
        List<BookSummary> bookSummaryList = manager.getTeacherCourseBooks(ownerId);
        if (bookSummaryList == null) {
            bookSummaryList = new ArrayList<>();
        }

        BookPage bookPage = new BookPage();
        bookPage.setItems(bookSummaryList);
        bookPage.setCount(bookSummaryList.size());

        response = Utils.toJson(bookPage);
        return new ApiResponse(NanoHTTPD.Response.Status.OK, response);
    }

    public ApiResponse GetCourseBooksForTeacherFromSDCard(List<String> path, Map<String, String> params, Map<String, String> files) {
        String ownerId = GetHeader("userId");
        SdCardCacheManager sdCardCacheManager = new SdCardCacheManager(Utils.context);
        // The true flag marks the teacher listing, in contrast to false in the student variant.
        // The manager is released before the null check.
        List<BookSummary> bookSummaryList = sdCardCacheManager.listCourses(ownerId, true);
        sdCardCacheManager.release();
        if (bookSummaryList == null) {
            bookSummaryList = new ArrayList<>();
        }

        BookPage bookPage = new BookPage();
        bookPage.setItems(bookSummaryList);
        bookPage.setCount(bookSummaryList.size());

        String response = Utils.toJson(bookPage);
        return new ApiResponse(NanoHTTPD.Response.Status.OK, response);
    }

    /**
     * Removes the SD card course books through CourseBookManager and reports success without
     * checking any result.
     */
    @HttpGet
    @NamedMethod("api/coursebook/sdcard/clear")
    public ApiResponse clearSDCardCourseBook(List<String> path, Map<String, String> params, Map<String, String> files) {
        CourseBookManager manager = new CourseBookManager(Utils.context);
        manager.removeSdCardCourseBooks();
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.jsonMessage("Delete success."));
    }

    @HttpGet
    @NamedMethod("api/coursebook/{bookId}/student/delete")
    public ApiResponse deleteStudentCourseBookById(List<String> path, Map<String, String> params, Map<String, String> files) {
        String bookId = path.get(0);

        CourseBookManager manager = new CourseBookManager(Utils.context);


        String lessonId = "";
        if (params.containsKey("lessonId")) {
            lessonId = params.get("lessonId");
        }

        boolean removed;
        // An absent or empty lessonId removes the whole book. Otherwise only
        // removeSessionIfNoOtherDownloads is called for that lesson. Both calls get the same two
        // false flags.
        if (TextUtils.isEmpty(lessonId)) {
            removed = manager.removeCourseBook(bookId, false, false);
        } else {
            removed = manager.removeSessionIfNoOtherDownloads(bookId, lessonId, false, false);
        }

        // A false from either removal call gives BAD_REQUEST with "Delete failed.".
        if (removed) {
            return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.jsonMessage("Delete success."));
        }
        return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage("Delete failed."));
    }

}
