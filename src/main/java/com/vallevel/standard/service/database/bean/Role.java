/*
 * Maps a row of the Role table to a name keyed by a string id.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Role")
public class Role {

	/**
	 * Primary key, so ORMLite DAO calls that work by id, such as queryForId, match on this column.
	 */
	@DatabaseField(id = true)
	private String Id;
	@DatabaseField
	private String Name;

	public String getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setName(String name) {
		Name = name;
	}

}
