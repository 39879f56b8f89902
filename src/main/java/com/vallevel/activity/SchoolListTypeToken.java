/*
 * Gson type token that keeps the generic type List<ChannelSchoolResponse> for reading the school
 * list.
 */
package com.vallevel.activity;

import com.vallevel.domain.ChannelSchoolResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SchoolListTypeToken extends TypeToken<List<ChannelSchoolResponse>> {
    final SelectSchoolActivity activity;

    SchoolListTypeToken(SelectSchoolActivity activity) {
        this.activity = activity;
    }
}
