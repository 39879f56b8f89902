/*
 * Link row joining one question to one core standard: QuestionId and CoreStandardId are mapped as
 * non-null foreign references by Id, and Question reads these rows through its lazy
 * QuestionCoreStandards collection.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

public class QuestionCoreStandard extends QuestionCoreStandardBase {
	@DatabaseField(columnName = "QuestionId", foreign = true, foreignColumnName = "Id",canBeNull = false)
    private Question QuestionObj ;
	
	public Question getQuestionObj() {
		return QuestionObj;
	}
	
	public void setQuestionObj(Question questionObj) {
		this.QuestionObj = questionObj;
	}
	
	@DatabaseField(columnName = "CoreStandardId", foreign = true, foreignColumnName = "Id",canBeNull = false)
    private CoreStandard CoreStandardObj;
	
	
	public CoreStandard getCoreStandardObj() {
		return CoreStandardObj;
	}
	
	public void setCoreStandardObj(CoreStandard coreStandardObj) {
		this.CoreStandardObj = coreStandardObj;
	}
	
}
