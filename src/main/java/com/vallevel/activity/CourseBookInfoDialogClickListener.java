/*
 * Dialog button handler that loads the lesson for the flashcard deck captured at construction. It
 * ignores which button index was pressed, so any button it is set on does the same.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

import com.vallevel.domain.FlashcardDeck;

class CourseBookInfoDialogClickListener implements DialogInterface.OnClickListener
{
    final FlashcardDeck deck;
    final CourseBookInfoActivity activity;
    
    CourseBookInfoDialogClickListener(final CourseBookInfoActivity activity, final FlashcardDeck deck) {
        this.activity = activity;
        this.deck = deck;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.activity.loadLesson(this.deck);
    }
}
