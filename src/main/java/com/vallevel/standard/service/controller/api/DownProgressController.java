/*
 * Exposes download progress recorded by DownloadProgressDao and lets a client stop a running
 * DownloadTask. Progress can be read three ways: for one data id, for one id narrowed by data type
 * and time stamp, or for all downloads. A missing record comes back as an empty JSON array with
 * status OK. Stopping looks the task up by its time stamp and aborts it only if one is found. Each
 * read builds a fresh DAO on Utils.context.
 */
package com.vallevel.standard.service.controller.api;

import app.annotation.HttpGet;
import app.annotation.NamedMethod;
import app.annotation.TypeMarker;
import app.database.dao.DownloadProgressDao;
import app.http2.ApiResponse;

import com.vallevel.standard.service.common.DownloadTask;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.bean.DownloadProgressBase;
import com.vallevel.standard.service.database.contract.DownloadProgressEntry;
import com.vallevel.standard.service.database.contract.DownloadReport;
import com.vallevel.standard.service.database.contract.NamedCount;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.util.List;
import java.util.Map;

@TypeMarker
public class DownProgressController extends Controller {

    @HttpGet
    @NamedMethod("api/download/data/{dataId}")
    public ApiResponse GetDownloadProgressByDataId(List<String> path, Map<String, String> params, Map<String, String> files) {
        String response = null;
        String dataId = path.get(0);

        DownloadProgressDao dao = new DownloadProgressDao(Utils.context);
        DownloadReport rpt = dao.getProgressInfo(dataId);
        // A single report is expected here, yet a miss returns "[]" rather than "{}", the same
        // empty form as the list endpoint.
        if (rpt == null) {
            response = "[]";
            return new ApiResponse(NanoHTTPD.Response.Status.OK, response);
        }

        response = Utils.toJson(rpt);
        return new ApiResponse(NanoHTTPD.Response.Status.OK, response);
    }

    @HttpGet
    @NamedMethod("api/download/data/{dataId}/type/{dataType}/timestamp/{timeStamp}")
    public ApiResponse GetDownloadProgressByDataIdAnd(List<String> path, Map<String, String> params, Map<String, String> files) {
        String dataId = path.get(0);
        String dataType = path.get(1);
        String timeStamp = path.get(2);

        String response = null;
        // dataType must exactly match the name of a DownloadProgressBase.DataTypeEnum constant, or
        // Enum.valueOf throws IllegalArgumentException. The constant's value field, not its name,
        // goes into the NamedCount together with the id and time stamp.
        NamedCount nc = new NamedCount(dataId, timeStamp, DownloadProgressBase.DataTypeEnum.valueOf(dataType).value);

        DownloadProgressDao dao = new DownloadProgressDao(Utils.context);
        DownloadProgressEntry progressEntry = dao.getProgressItem(nc);
        if (progressEntry == null) {
            response = "[]";
            return new ApiResponse(NanoHTTPD.Response.Status.OK, response);
        }

        response = Utils.toJson(progressEntry);
        return new ApiResponse(NanoHTTPD.Response.Status.OK, response);
    }


    @HttpGet
    @NamedMethod("api/download/list")
    public ApiResponse GetDownloadProgressList(List<String> path, Map<String, String> params, Map<String, String> files) {

        String response = null;
        DownloadProgressDao dao = new DownloadProgressDao(Utils.context);
        List<DownloadReport> rpt = dao.getAllProgress();
        // A null list and a populated list both answer OK. Only the body differs: "[]" or the
        // serialized reports.
        if (rpt == null) {
            response = "[]";
            return new ApiResponse(NanoHTTPD.Response.Status.OK, response);
        }

        response = Utils.toJson(rpt);
        return new ApiResponse(NanoHTTPD.Response.Status.OK, response);
    }


    /**
     * Answers OK with an empty body whether or not a task exists for the time stamp, so stopping
     * an unknown or finished download is not an error.
     */
    @HttpGet
    @NamedMethod("api/download/stop/timestamp/{timeStamp}")
    public ApiResponse StopDownload(List<String> path, Map<String, String> params, Map<String, String> files) {
        String timeStamp = path.get(0);
        // getTask returns null when no task is registered under the time stamp, and then nothing
        // is aborted.
        DownloadTask task = DownloadTask.getTask(timeStamp);
        if (task != null) {
            task.abort();
        }
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "");
    }

}
