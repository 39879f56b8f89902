/*
 * Gson-mapped flashcard deck record holding title, code, description, update time and content
 * count, plus two download flags that start false and are only read here.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class FlashcardDeck {
	
	@Expose private String id;
	@Expose private String deckTitle;
	@Expose private String deckCode;
	@Expose private String deckDescription;
	@Expose private String dateUpdated;
	@Expose private int contentCount;
	
	@Expose protected boolean isDownloadSuccess = false;
	@Expose protected boolean isDownloadFileSuccess = false;

	public FlashcardDeck() {
		
	}
	
	
	/**
	 * A null title is replaced by "" and stored, so later reads return the same empty string.
	 */
	public String getDeckTitle() {
		if (deckTitle == null)
			deckTitle = "";
		return deckTitle;
	}

	public String getId() {
		return id;
	}

	public boolean isDownloadFileSuccess() { return isDownloadFileSuccess; }
	public boolean isDownloadSuccess() { return isDownloadSuccess; }



}
