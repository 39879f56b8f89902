package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * POJO representing a notification message.
 */
public class NotificationMessage {
	@Expose
	private EnumType.NotificationCode code;
	@Expose
	private String userId;
	/**
	 * The parameters are untyped, so their meaning depends on the code field.
	 */
	@Expose
	private Object[] params;
	
	public EnumType.NotificationCode getCode() {
		return code;
	}
	
	public Object[] getParams() {
		return params;
	}

}
