/*
 * Maps a row of the QuestionType table to a numeric type id and its name; ORMLite sets the private
 * fields by reflection, and each column takes its field's name.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "QuestionType")
public class QuestionType {
	@DatabaseField
	private String Name;
	@DatabaseField
	private int QuestionTypeId;
	public String getName() {
		return Name;
	}
	public int getQuestionTypeId() {
		return QuestionTypeId;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setQuestionTypeId(int questionTypeId) {
		QuestionTypeId = questionTypeId;
	}

}
