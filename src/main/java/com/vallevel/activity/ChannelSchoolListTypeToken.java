/*
 * Subclassing TypeToken captures the full List<ChannelSchoolResponse> type, so that Gson can
 * deserialize a JSON array into that element type instead of into generic maps.
 */
package com.vallevel.activity;

import com.vallevel.domain.ChannelSchoolResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChannelSchoolListTypeToken extends TypeToken<List<ChannelSchoolResponse>>
{

	final RegActivity_v4 activity;

	ChannelSchoolListTypeToken(RegActivity_v4 activity)
	{
		super();
		this.activity = activity;
	}

}
