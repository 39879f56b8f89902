// Stand-in for com.folioreader.model.HighLight (FolioReader-Android, EPUB reader): a highlight in a book.
package com.folioreader.model;

/**
 * Only the UUID here; the real interface has more getters.
 */
public interface HighLight {

    enum HighLightAction {
        NEW, DELETE, MODIFY
    }

    String getUUID();
}
