/*
 * Gson TypeToken subclass that keeps the generic type List<UserProfile2> available at runtime, so
 * a JSON array can be parsed into that list type.
 */
package com.vallevel.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.vallevel.domain.UserProfile2;

class CourseStudentTypeToken extends TypeToken<List<UserProfile2>> {
    final StudentListResponseHandler2 outer;

    CourseStudentTypeToken(StudentListResponseHandler2 studentListResponseHandler2) {
        this.outer = studentListResponseHandler2;
    }
}
