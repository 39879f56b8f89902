/*
 * Two GET routes for content pages, each answering 200 with a fixed HTML file: Html.html or
 * Preview.html. The {contentId} segment is matched by the route pattern but not read here, so
 * every id gets the same file.
 */
package com.vallevel.standard.service.controller.web;

import app.annotation.TypeMarker;
import app.annotation.HttpGet;
import app.annotation.NamedMethod;
import app.http2.ApiResponse;

import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.util.List;
import java.util.Map;

@TypeMarker
public class ContentController extends Controller {

    @HttpGet
    @NamedMethod("content/html/{contentId}")
    public ApiResponse contentHtml(List<String> paths, Map<String, String> parameters, Map<String, String> files){
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Html.html");
    }

    @HttpGet
    @NamedMethod("content/preview/{contentId}")
    public ApiResponse contentPreview(List<String> paths, Map<String, String> parameters, Map<String, String> files){
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Preview.html");
    }

}
