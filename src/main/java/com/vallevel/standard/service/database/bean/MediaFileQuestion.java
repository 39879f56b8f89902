/*
 * Maps the MediaFileQuestion table, whose rows pair a MediaFile id with a question id to link
 * files to questions; neither column is marked as the id.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "MediaFileQuestion")
public class MediaFileQuestion {

	@DatabaseField
	private String MediaFileId;

	@DatabaseField
	private String QuestionId;

	public String getMediaFileId() {
		return MediaFileId;
	}

	public String getQuestionId() {
		return QuestionId;
	}

	public void setMediaFileId(String mediaFileId) {
		MediaFileId = mediaFileId;
	}

	public void setQuestionId(String questionId) {
		QuestionId = questionId;
	}
}
