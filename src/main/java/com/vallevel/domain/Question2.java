/*
 * Groups a question title and id with its options.
 */
package com.vallevel.domain;

import java.util.List;

public class Question2 {

	public String title;
	public int questionId;
	public List<Choice> options;

	public Question2(String title, int questionId, List<Choice> options) {
		this.title = title;
		this.questionId = questionId;
		// Stamps every option with this question's id, so all options passed with questionId 7 get
		// groupIndex 7. A null list is stored as null.
		if (options != null) {
			for (Choice option : options) {
				option.groupIndex = questionId;
			}
		}
		this.options = options;
	}

}
