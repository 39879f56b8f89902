/*
 * Gson-mapped description of a deck with a title, code, description, content count and two
 * download-status flags that start false.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class DeckInfo {

    @Expose
    private String id;

    @Expose
    private String deckTitle;

    @Expose
    private String dateUpdated;

    @Expose
    private String deckDescription;

    @Expose
    private String deckCode;


    @Expose
    private int contentCount;

    @Expose
    protected boolean isDownloadSuccess = false;

    @Expose
    protected boolean isDownloadFileSuccess = false;

    /**
     * Stores an empty string in place of a missing title, so later reads and serialization see ""
     * rather than null.
     */
    public String getDeckTitle() {
        if (deckTitle == null)
            deckTitle = "";

        return deckTitle;
    }

    public String getId() {
        return id;
    }

    public boolean isDownloadSuccess() {
        return isDownloadSuccess;
    }

}
