/*
 * Pairs a session with the identities of its contents; with no setters, both fields stay null
 * until filled from JSON, and the getters return them as stored.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ContentSessionResponse {

    @Expose
    private List<Identity> contents;

    @Expose
    private SessionResponse session;

    public List<Identity> getContents() {
        return contents;
    }

    public SessionResponse getSession() {
        return session;
    }
}
