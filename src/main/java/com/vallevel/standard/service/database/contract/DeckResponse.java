/*
 * A Deck2 with the ids of its contents, a tag string, its owner, a used-session count, a shared
 * flag and a scope; only contents, tags and owner have accessors.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.database.enums.EnumType;
import com.google.gson.annotations.Expose;

import java.util.List;

public class DeckResponse extends Deck2{

    @Expose
    private List<String> contentIds;

    /**
     * Tags are held as one string, not as a list.
     */
    @Expose
    private String deckTags;

    @Expose
    private String ownerId;

    @Expose
    private int usedSessionCount;

    @Expose
    private boolean isShared;

    @Expose
    private EnumType.EnumScope scope;

    public void setContentIds(List<String> contentIds) {
        this.contentIds = contentIds;
    }

    public void setDeckTags(String deckTags) {
        this.deckTags = deckTags;
    }

    public String getDeckTags() {
        return deckTags;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public List<String> getContentIds() {
        return contentIds;
    }
}
