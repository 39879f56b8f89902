/*
 * Teacher entry from JSON whose nested class object supplies its label, unless a custom name is
 * switched on at runtime.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*
{
  "id": "string",
  "class": {
    "teacherClassName": "string"
  }
}	
*/
public class TeacherEntry implements Labelled {

	@Expose	private String id;
	/**
	 * The JSON key is "class", a Java keyword, so it is mapped onto classObj.
	 */
	@Expose	@SerializedName("class") private TeacherClass2 classObj;
	private boolean customNameEnabled = false;
	private String customName = "";
		
	public TeacherEntry() {
	}
	
	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public void setCustomNameEnabled(boolean customNameEnabled) {
		this.customNameEnabled = customNameEnabled;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getLabel() {
		// With the custom name on, customName is returned as stored; otherwise the class name is
		// returned, or "" when the class object is missing.
		if (customNameEnabled)
			return customName;
		else {
			if (classObj != null) {
				String label = classObj.getLabel();
				if (label != null)
					return label;
			}
			return "";
		}
	}

	@Override
	public boolean isActive() {
		// Active exactly when the custom name is in use.
		return customNameEnabled;
	}
}
