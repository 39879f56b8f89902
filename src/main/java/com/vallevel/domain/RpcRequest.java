/*
 * Names a remote method and its argument array for Gson; userId has no setter in this class.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class RpcRequest {

	@Expose
	private String method;

	@Expose
	private Object[] params;

	@Expose
	private String userId;

	public void setMethod(String method) {
		this.method = method;
	}

	public void setParams(Object[] params) {
		this.params = params;
	}

}
