/*
 * Gson type token for List<IdNamePair>; TagListResponseHandler builds it to parse the tag list
 * into that element type.
 */
package com.vallevel.activity;

import com.vallevel.domain.IdNamePair;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class DomainListTypeToken extends TypeToken<List<IdNamePair>>
{

	final TagListResponseHandler holder;

	DomainListTypeToken(TagListResponseHandler holder)
	{
		super();
		this.holder = holder;
	}

}
