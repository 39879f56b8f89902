/*
 * Link row joining one question to one grade: QuestionId and GradeId are mapped as non-null
 * foreign references by Id, and Question reads these rows through its lazy QuestionGrades
 * collection.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

public class QuestionGrade extends QuestionGradeBase {
	@DatabaseField(columnName = "QuestionId", foreign = true, foreignColumnName = "Id",canBeNull = false)
    private Question QuestionObj ;
	
	public Question getQuestionObj() {
		return QuestionObj;
	}
	
	public void setQuestionObj(Question questionObj) {
		this.QuestionObj = questionObj;
	}
	
	@DatabaseField(columnName = "GradeId", foreign = true, foreignColumnName = "Id",canBeNull = false)
    private Grade GradeObj;
	
	public Grade getGradeObj() {
		return GradeObj;
	}
	
	public void setGradeObj(Grade gradeObj) {
		this.GradeObj = gradeObj;
	}
}
