/*
 * Links one deck to one question in the DeckContent table and adds typed foreign objects to the
 * plain id columns of its base class.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

public class DeckContent extends DeckContentBase {
    /**
     * Stored through the referenced Deck's Id in the DeckId column. Unless a refresh is asked for,
     * ORMLite fills only the Id of the loaded Deck.
     */
    @DatabaseField(canBeNull = false, foreign = true, columnName = "DeckId", foreignColumnName = "Id")
    private Deck DeckObj;
    /**
     * Same pattern as the deck link: a Question stored through its Id in the ContentId column,
     * with canBeNull false so a row needs one.
     */
    @DatabaseField(canBeNull = false, foreign = true, columnName = "ContentId", foreignColumnName = "Id")
    private Question ContentObj;

    public Question getContentObj() {
        return ContentObj;
    }

    public Deck getDeckObj() {
        return DeckObj;
    }

    public void setContentObj(Question contentObj) {
        ContentObj = contentObj;
    }

    public void setDeckObj(Deck deckObj) {
        DeckObj = deckObj;
    }


}
