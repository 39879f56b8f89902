/*
 * Returns a school's info by comparing the database record with a copy cached on the SD card,
 * keeping the more recently updated one, then prefixing its logo with the server origin before
 * serializing it to JSON.
 */
package com.vallevel.standard.service.controller.api;

import app.annotation.ApiMethod;
import app.annotation.NamedMethod;
import app.annotation.TypeMarker;
import app.database.dao.SchoolDao;
import app.http2.ApiResponse;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.common.sdcard.SdCardCacheManager;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.SchoolInfo;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.util.List;
import java.util.Map;

@TypeMarker
public class SchoolController extends Controller {

    @ApiMethod
    @NamedMethod(value = "api/school/{schoolId}")
    public ApiResponse GetSchoolInfo(final List<String> path, final Map<String, String> params, final Map<String, String> files) {
        String schoolId = path.get(0);
        SchoolDao dao = new SchoolDao(Utils.context);
        SchoolInfo resultInfo = dao.getSchoolItem(schoolId);
        SdCardCacheManager cached = new SdCardCacheManager(Utils.context);
        SchoolInfo sdcardResult = cached.findSessionInfo(schoolId);
        // The cache manager is released right after its single lookup and before any branching, so
        // every return path has already freed it.
        cached.release();
        // Use the database record unless the SD card copy is newer
        if ((resultInfo != null && sdcardResult == null) || (resultInfo != null && sdcardResult != null &&
                (resultInfo.getDateUpdatedOrDefault().getTime() - sdcardResult.getDateUpdatedOrDefault().getTime()) >= 0)) {
            // Ties go to the database: database at 1000 ms and SD card at 1000 ms differ by 0,
            // which passes >= 0; with no database record the SD card value stays, even when null.
            sdcardResult = resultInfo;
        }
        // When neither source has the school, the reply is still OK, with an empty JSON object.
        if(sdcardResult == null) {
            return new ApiResponse(NanoHTTPD.Response.Status.OK, "{}");
        }
        // Origin and logo are joined with no separator, and the chosen object itself is modified.
        sdcardResult.setLogo(String.format("%1$s%2$s", Utils.getOrigin(), sdcardResult.getLogo()));
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(sdcardResult));
    }
}
