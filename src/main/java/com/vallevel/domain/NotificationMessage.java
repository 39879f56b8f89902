/*
 * Holds a notification decoded from JSON whose keys "Code", "UserId" and "Params" map onto the
 * fields; it has no setters, so the fields are filled by deserialization.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO representing a notification message.
 */
public class NotificationMessage {
	@Expose
	@SerializedName("Code")
	private EnumType.NotificationCode code;
	@Expose
	@SerializedName("UserId")
	private String userId;
	@Expose
	@SerializedName("Params")
	private Object[] params;
	
	public EnumType.NotificationCode getCode() {
		return code;
	}
	
	public Object[] getParams() {
		return params;
	}

}
