/*
 * Provides a diagnostic GET that echoes the request's parameters and uploaded fields back as an
 * HTML page, with an image and an audio player taken from the resource base URL. When a postData
 * field is present, it is parsed as JSON into the inner Test type and its name is written to the
 * Android log under the VallevelService tag.
 */
package com.vallevel.standard.service.controller.api;

import app.annotation.HttpGet;
import app.annotation.NamedMethod;
import app.annotation.TypeMarker;
import app.http2.ApiResponse;

import android.text.TextUtils;
import android.util.Log;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;
import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Map;

@TypeMarker
public class LoginController extends Controller {

	@HttpGet
	@NamedMethod("api/login/test")
	public ApiResponse test(List<String> path, Map<String, String> params, Map<String, String> files) {
		String html = "";
		html += "<html>";
		html += "<head></head>";
		html += "<body>";
		html += "<h1>Params</h1>";
		for (String key : params.keySet()) {
			// Keys and values are HTML-encoded before they go into the page. String.valueOf turns
			// a null value into the text "null".
			html += String.format("<h5>%1$s:%2$s</h5>", TextUtils.htmlEncode(String.valueOf(key)), TextUtils.htmlEncode(String.valueOf(params.get(key))));
		}
		html += "<h1>Files</h1>";
		for (String key : files.keySet()) {
			html += String.format("<h5>%1$s:%2$s</h5>", TextUtils.htmlEncode(String.valueOf(key)), TextUtils.htmlEncode(String.valueOf(files.get(key))));
		}
		// Both media files are requested from Utils.getResourceBaseUrl() under the fixed names
		// 1.jpg and 1.mp3. The image is shown at 300 by 300 pixels.
		html += "<img src=\"" + Utils.getResourceBaseUrl() + "1.jpg\" style=\"width:300px;height:300px\"/>";
		html += "<br/><audio src=\"" + Utils.getResourceBaseUrl() + "1.mp3\" controls=\"controls\"></audio>";
		html += "</body>";
		html += "</html>";

		// The postData field is parsed after the page is built, so it never changes the returned
		// HTML.
		if (files.containsKey("postData")) {
			String postValue = files.get("postData");
			Test test = Utils.fromJson(postValue, Test.class);
			Utils.toJson(test);
			Log.w("VallevelService", test.name);
		}

		return new ApiResponse(NanoHTTPD.Response.Status.OK, html);
	}

	public class Test {
		@Expose
		public String name;
		@Expose
		public String pass;
	}

}
