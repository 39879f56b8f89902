/*
 * Gson-mapped class group record whose name serves as its Labelled label, with null read as "" and
 * the entry never marked active.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/*
{
  "id": "string",
  "name": "string"
}	
*/
public class ClassGroup2 implements Labelled {
	@Expose	private String id;
	@Expose private String name;
	
	public ClassGroup2() {
	}

	@Override
	public String getLabel() {
		if (name == null)
			name = "";	
		return name;
	}
	
	@Override
	public boolean isActive() {
		return false;
	}
}
