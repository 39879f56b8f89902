/*
 * An id and name pair filled by Gson and read through its two getters.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class IdNamePair {

	@Expose
	private String id;

	@Expose
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
