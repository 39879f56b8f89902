/*
 * Gson mapping of one quiz answer with its question, session, student, given answer, expected
 * answer and correctness, read through getters only.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class QuizAnswer {

	@Expose
	private String dateUpdated;
	@Expose
	private String id;
	@Expose
	private String answerContent;
	/**
	 * Typed Object, so Gson stores whatever JSON type arrives, such as a Boolean, a Double for
	 * numbers, a String or null, and callers must check the type.
	 */
	@Expose
	private Object isCorrect;
	@Expose
	private String imageUrl;
	@Expose
	private String questionId;
	@Expose
	private String questionTitle;
	@Expose
	private String correctAnswer;
	@Expose
	private String questionType;
	@Expose
	private String sessionId;
	@Expose
	private String studentId;

	public String getAnswerContent() {
		return answerContent;
	}
	
	public String getCorrectAnswer() {
		return correctAnswer;
	}
	
	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getQuestionId() {
		return questionId;
	}

	public String getQuestionType() {
		return questionType;
	}	
	
	public Object getIsCorrect() {
		return isCorrect;
	}
}
