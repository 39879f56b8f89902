package com.vallevel.core;

import com.vallevel.domain.CourseBookSimpleResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * TypeToken describing the list returned when gathering course information.
 */
class ClassListTypeToken extends TypeToken<List<CourseBookSimpleResponse>> {
    /**
     * Subclassed so Gson keeps the generic list type; the owner field is not used in it.
     */
    final CourseBookRefreshResponseHandler owner;

    ClassListTypeToken(CourseBookRefreshResponseHandler self) {
        owner = self;
    }
}
