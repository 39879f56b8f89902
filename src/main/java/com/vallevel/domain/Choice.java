/*
 * Holds one selectable option's label, value and selected flag; groupIndex stays zero until
 * Question2 stamps it with its question id.
 */
package com.vallevel.domain;

public class Choice {

	public int groupIndex;
	public String label;
	public String value;
	public boolean selected;

	public Choice(String label, String value) {
		this(label, value, false);
	}

	public Choice(String label, String value, boolean selected) {
		this.label = label;
		this.value = value;
		this.selected = selected;
	}

}
