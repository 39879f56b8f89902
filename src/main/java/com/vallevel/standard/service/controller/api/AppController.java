/*
 * Serves app data for the client. One endpoint returns the content tree of a session for the
 * calling user, using the identity from the request cookie. The other returns localization bundles
 * for a school, read from the database first and from the SD card cache when the database has
 * none. An empty result is sent as an empty JSON array with status OK.
 */
package com.vallevel.standard.service.controller.api;

import app.annotation.HttpGet;
import app.annotation.NamedMethod;
import app.annotation.TypeMarker;
import app.database.dao.CultureStore;
import app.database.dao.SessionRepository;
import app.http2.ApiResponse;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.common.sdcard.SdCardCacheManager;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.AnsweredQuestion;
import com.vallevel.standard.service.database.contract.LocalizationBundle;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.util.List;
import java.util.Map;

@TypeMarker
public class AppController extends Controller {

    @HttpGet
    @NamedMethod("api/app/session/{sessionId}/contents")
    public ApiResponse GetAppContents(List<String> path, Map<String, String> params, Map<String, String> files) {
        String sessionId = path.get(0);

        String response = null;
        List<AnsweredQuestion> contents = null;
        SessionRepository repository = new SessionRepository(Utils.context);
        // RequestContext() is evaluated twice here, so the cookie is decoded and parsed twice.
        // Without a usable cookie the user id is null and the role is an empty string.
        contents = repository.getSessionContentTree(sessionId, this.RequestContext().getUserId(), this.RequestContext().getRoleIfSingle());
        if (contents == null) {
            response = "[]";
            return new ApiResponse(NanoHTTPD.Response.Status.OK, response);
        }
        response = Utils.toJson(contents);
        return new ApiResponse(NanoHTTPD.Response.Status.OK, response);
    }


    @HttpGet
    @NamedMethod("api/resource/group/App")
    public ApiResponse GetAppLanguage(List<String> path, Map<String, String> params, Map<String, String> files) {
        String response = null;
        List<LocalizationBundle> bundle = null;

        // A missing schoolid parameter gives null, which is then passed to both stores.
        String schoolId = params.get("schoolid");

        CultureStore cultureStore = new CultureStore(Utils.context);
        bundle = cultureStore.getCultures(schoolId);
        // The SD card is consulted for both a null and an empty database result. Its manager is
        // released right after the lookup.
        if (bundle == null || bundle.size() == 0) {
            SdCardCacheManager sdCardCacheManager = new SdCardCacheManager(Utils.context);
            bundle = sdCardCacheManager.findUnitList(schoolId);
            sdCardCacheManager.release();
        }

        // Only null maps to "[]". An empty list from the SD card is serialized by Utils.toJson.
        if (bundle == null) {
            return new ApiResponse(NanoHTTPD.Response.Status.OK, "[]");
        }

        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(bundle));
    }
}
