/*
 * Orders flashcard decks so that successfully downloaded decks come before the others.
 */
package com.vallevel.activity;

import com.vallevel.domain.FlashcardDeck;

import java.util.Comparator;

class CourseBookComparator implements Comparator<FlashcardDeck>
{
    final CourseBookInfoActivity activity;
    
    CourseBookComparator(final CourseBookInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public int compare(final FlashcardDeck flashcardDeck, final FlashcardDeck flashcardDeck2) {
        // Maps downloaded to 0 and not downloaded to 1, then subtracts. A downloaded deck against
        // a missing one gives 0 - 1 = -1, so it sorts first. Equal status gives 0.
        return (flashcardDeck.isDownloadSuccess() ? 0 : 1) - (flashcardDeck2.isDownloadSuccess() ? 0 : 1);
    }
}
