/*
 * Maps one row of the QuestionTopic table to a pair of string columns, a question id and a topic
 * id, through ORMLite; neither column is marked as the id.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "QuestionTopic")
public class QuestionTopicBase {
	/**
	 * Protected rather than private, so subclasses can read and set the columns directly.
	 */
	@DatabaseField
	protected String QuestionId;
	@DatabaseField
	protected String TopicId;
	public String getQuestionId() {
		return QuestionId;
	}
	public String getTopicId() {
		return TopicId;
	}
	public void setQuestionId(String questionId) {
		QuestionId = questionId;
	}
	public void setTopicId(String topicId) {
		TopicId = topicId;
	}

}
