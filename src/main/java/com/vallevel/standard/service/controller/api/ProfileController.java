/*
 * Serves school profile settings as name-value JSON over two API routes, reading path segments by
 * placeholder position. The single-name route answers one name with a constant and looks up all
 * others through ProfileDao under a fixed literal school id, returning 404 when nothing is found.
 * The multi-name route looks up each comma-separated name under the school id from the path and
 * returns only the entries that exist.
 */
package com.vallevel.standard.service.controller.api;

import app.annotation.ApiMethod;
import app.annotation.NamedMethod;
import app.annotation.TypeMarker;
import app.database.dao.ProfileDao;
import app.http2.ApiResponse;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.NameValue;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@TypeMarker
public class ProfileController extends Controller {

    @ApiMethod
    @NamedMethod(value = "api/profile/{name}")
    public ApiResponse GetSchoolProfile(final List<String> path, final Map<String, String> params, final Map<String, String> files) {
        String name = path.get(0);
        // This profile value is answered with a fixed capacity instead of a database lookup
        if ("InteractStudentCapacity".equalsIgnoreCase(name)) {
            JSONObject object = new JSONObject();
            // org.json's put declares a checked JSONException, so the call has to sit inside a try
            // block.
            try {
                object.put("value", 1000);
            } catch (Exception e) {
            }
            return new ApiResponse(NanoHTTPD.Response.Status.OK, object.toString());
        }
        ProfileDao dao = new ProfileDao(Utils.context);
        NameValue resultInfo = dao.findProfile(name, "00000000-0000-0000-0000-000000000000");
        if (resultInfo == null) {
            return new ApiResponse(NanoHTTPD.Response.Status.NOT_FOUND, Utils.jsonMessage(String.format("Not find profile of name %1$s in school %2$s", name, "00000000-0000-0000-0000-000000000000")));
        }
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(resultInfo));
    }

    @ApiMethod
    @NamedMethod(value = "api/profile/school/{schoolId}/names/{names}")
    public ApiResponse GetSchoolProfileByNames(final List<String> path, final Map<String, String> params, final Map<String, String> files) {
        String schoolId = path.get(0);
        String names = path.get(1);
        try {
            // split drops trailing empty pieces but keeps inner ones and does not trim, so "a,,b"
            // gives three lookups including an empty name, and " b" is looked up with its leading
            // space.
            String[] nameSplit = names.split(",");
            List<NameValue> nameValues = new ArrayList<NameValue>();
            ProfileDao dao = new ProfileDao(Utils.context);
            for(String name:nameSplit) {
                NameValue resultInfo = dao.findProfile(name, schoolId);
                // Names with no profile are skipped, so asking for "a,b" when only a exists yields
                // a one-element list, and no matches yields an empty list with status OK.
                if(resultInfo != null) {
                    nameValues.add(resultInfo);
                }
            }
            return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(nameValues));
        } catch (Exception e) {
            return new ApiResponse(NanoHTTPD.Response.Status.NOT_FOUND, Utils.jsonMessage(String.format("Not find profile")));
        }
    }
}
