/*
 * Maps the QuestionGrade table as two plain string columns with no field marked as id, so
 * ORMLite's id-based calls such as update and queryForId can't be used on it.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "QuestionGrade")
public class QuestionGradeBase {
	@DatabaseField
	protected String QuestionId;
	@DatabaseField
	protected String GradeId;
	
	public String getGradeId() {
		return GradeId;
	}
	public String getQuestionId() {
		return QuestionId;
	}
	
	public void setGradeId(String gradeId) {
		this.GradeId = gradeId;
	}
	public void setQuestionId(String questionId) {
		this.QuestionId = questionId;
	}
}
