/*
 * Returns the user's tags as JSON, wrapped in a TagPage with the items and their count. GET
 * api/tag/paging reads the tags through TagDao unless the isSDCard query parameter is "true" in
 * any letter case, in which case it delegates to GetTagListFromSDCard, which reads them through
 * SdCardCacheManager instead. Both paths take the user id from the userId request header and turn
 * a null list into an empty one, so the response then has count 0 rather than failing.
 */
package com.vallevel.standard.service.controller.api;

import app.annotation.TypeMarker;
import app.annotation.HttpGet;
import app.annotation.NamedMethod;
import app.database.dao.TagDao;
import app.http2.ApiResponse;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.common.sdcard.SdCardCacheManager;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.TagResponse;
import com.vallevel.standard.service.database.contract.TagPage;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@TypeMarker
public class TagController extends Controller {

    @HttpGet
    @NamedMethod("api/tag/paging")
    public ApiResponse GetTagList(List<String> paths, Map<String, String> parameters, Map<String, String> files){

        // A missing parameter becomes "", which fails the check below; "TRUE" or "True" pass.
        String isSDCard = parameters.containsKey("isSDCard") ? parameters.get("isSDCard") : "";

        if("true".equalsIgnoreCase(isSDCard)) {
            return GetTagListFromSDCard(paths, parameters, files);
        }

        String user_id = GetHeader("userId");

        TagDao tagManager = new TagDao(Utils.context);
         List<TagResponse> tagList = tagManager.findRootTags(user_id);

        if(tagList == null){
            tagList = new ArrayList<TagResponse>();
        }

        TagPage tagPage = new TagPage();
        tagPage.setItems(tagList);
        // Count is the size of the whole list: no offset or page-size parameter is read, so every
        // root tag is returned at once.
        tagPage.setCount(tagList.size());

        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(tagPage));
    }

    /**
     * This method carries no route annotation; in this file it is reached only from GetTagList.
     */
    public ApiResponse GetTagListFromSDCard(List<String> paths, Map<String, String> parameters, Map<String, String> files){

        String user_id = GetHeader("userId");

        SdCardCacheManager tagManager = new SdCardCacheManager(Utils.context);
        List<TagResponse> tagList = tagManager.findTagsForCourse(user_id);
        // The manager is released straight after the single read, before the result is examined,
        // so it is not used past this point.
        tagManager.release();

        if(tagList == null){
            tagList = new ArrayList<TagResponse>();
        }

        TagPage tagPage = new TagPage();
        tagPage.setItems(tagList);
        tagPage.setCount(tagList.size());

        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(tagPage));
    }
}
