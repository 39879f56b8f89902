package com.vallevel.core;

import com.vallevel.domain.CourseBookSimpleResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * TypeToken carrying the generic list structure for course book responses.
 */
class CourseBookListTypeToken extends TypeToken<List<CourseBookSimpleResponse>> {
    /**
     * Subclassed so Gson can read the generic list type at runtime. The owner field does not
     * affect the type.
     */
    final CourseBookListResponseHandler owner;

    CourseBookListTypeToken(CourseBookListResponseHandler self) {
        owner = self;
    }
}
