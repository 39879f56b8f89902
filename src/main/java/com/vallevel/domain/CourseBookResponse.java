package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Domain object (REST response) representing a single course book with its lessons.
 */
public class CourseBookResponse extends CourseBookSimpleResponse {
	/**
	 * Unlike the lists in the parent class, lessons may be returned as null.
	 */
	@Expose
	private List<FlashcardDeck> lessons;
	@Expose
	private String introPage;
	
	public String getIntroPage() {
			return introPage;
	}
	public List<FlashcardDeck> getLessons() {
		return lessons;
	}
	
	public void setIntroPage(String introPage) {
	    this.introPage = introPage;
	}
	
	public void setLessons(List<FlashcardDeck> lessons) {
		this.lessons = lessons;
	}

}
