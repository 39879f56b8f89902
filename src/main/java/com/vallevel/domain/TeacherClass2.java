/*
 * Gson mapping of the nested class object, whose teacher class name serves as the Labelled label,
 * with null read as "" and the entry never active.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/*
{
  "teacherClassName": "string"
}	
*/
public class TeacherClass2 implements Labelled {

	@Expose	private String teacherClassName;
	
	public TeacherClass2() {
	}

	@Override
	public String getLabel() {
		if (teacherClassName == null)
			teacherClassName = "";	
		return teacherClassName;
	}
	
	@Override
	public boolean isActive() {
		return false;
	}
}
