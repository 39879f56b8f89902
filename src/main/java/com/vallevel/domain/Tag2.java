/*
 * Tag node in a tree that Gson fills through nested childTags; parent links exist only at runtime
 * and are set when a parent's getChildTags runs. Display text is the runtime alias, or else the
 * name, and null strings read through getters become "" and are stored.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/*
{
  "id": "string",
  "name": "string",
  "type": "string",
  "description": "string",
  "image": "string",
  "schoolId": "string",
  "dateUpdated": "String"
}
*/
	
public class Tag2 {
	
	@Expose private String id;
	@Expose private String name;
	@Expose private String type;
	@Expose private String description;
	@Expose private String image;
	@Expose private String schoolId;
	@Expose private String dateUpdated;
	@Expose private String parentTagId;
	
	@Expose private List<Tag2> childTags;
	/**
	 * Stays null until a parent's getChildTags runs, so isRoot is true before then.
	 */
	private Tag2 parentTag;
	private String alias;
	
	private String label = "";
	private String suffix  = "";
	
	/**
	 * desc becomes the label, not the description; the other strings start empty and childTags
	 * starts as an empty list.
	 */
	public Tag2(String id, String name, String type, String desc) {
		super();
		this.name = name;
		this.description = "";
		this.image = "";
		this.type = type;
		this.schoolId = "";
		this.id = id;
		this.dateUpdated = "";
		this.label = desc;
		this.parentTagId = "";
		childTags = new ArrayList<Tag2>();
	}

	public List<Tag2> getChildTags() {
		if (childTags != null) {
			// Set reference to parent tag
			for (Tag2 child : childTags) {
				child.setParentTag(this);
			}
		}
		return childTags;
	}
	
	public void setParentTag(Tag2 parent) {
		this.parentTag = parent;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}
	
	public String getDisplayName() {
		if (alias != null && !"".equals(alias))
			return alias;
		else
			return name;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
		
		// Example: "3" is stored as "(3)", so name "Math" gives getNameWithSuffix "Math(3)"; an
		// empty or null suffix is stored unwrapped.
		if (this.suffix != null && !this.suffix.equals(""))
		{
			this.suffix = "(" + this.suffix + ")";
		}
	}
	
	public String getId() {
		return id;
	}

	public String getLabel() {
		if (label == null)
			label = "";
		return label;
	}

	public String getName() {
		if (name == null)
			name = "";
		return name;
	}

	public String getSuffix() {
		if (suffix == null)
			suffix = "";
		return suffix;
	}

	public String getNameWithSuffix() {
		return getName() + getSuffix();
	}

	public Tag2 getParentTag() {
		return parentTag;
	}

	public boolean hasChildTags() {
		return (childTags != null) && (childTags.size() > 0);
	}

	public boolean isRoot() {
		return (parentTag == null);
	}
}
