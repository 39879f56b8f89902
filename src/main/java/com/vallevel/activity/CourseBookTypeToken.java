/*
 * Subclasses Gson's TypeToken so that CourseBookResponseHandler can get the SchoolSettings type
 * from getType() for deserialization.
 */
package com.vallevel.activity;

import com.vallevel.domain.SchoolSettings;
import com.google.gson.reflect.TypeToken;

class CourseBookTypeToken extends TypeToken<SchoolSettings> {
    final CourseBookResponseHandler handler;

    CourseBookTypeToken(CourseBookResponseHandler courseBookResponseHandler) {
        this.handler = courseBookResponseHandler;
    }
}
