/*
 * Subclassing TypeToken captures the List<CourseBookSimpleResponse> type for Gson through
 * getType(); the stored handler is not read here.
 */
package com.vallevel.core;

import com.vallevel.domain.CourseBookSimpleResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CourseBookListToken extends TypeToken<List<CourseBookSimpleResponse>> {
    final CourseBookResponseHandler handler;

    CourseBookListToken(CourseBookResponseHandler h) {
        handler = h;
    }
}
