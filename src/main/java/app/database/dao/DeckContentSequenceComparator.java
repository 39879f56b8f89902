/*
 * Sorts DeckContent ascending by sequence, returning the difference; for example, sequences 3 and
 * 7 give -4, so 3 comes first.
 */
package app.database.dao;

import com.vallevel.standard.service.database.bean.DeckContent;

import java.util.Comparator;

class DeckContentSequenceComparator implements Comparator<DeckContent> {
    final SessionRepository owner;

    DeckContentSequenceComparator(SessionRepository owner) {
        this.owner = owner;
    }

    @Override
    public int compare(DeckContent a, DeckContent b) {
        return  a.getSequence() -  b.getSequence();
    }
}
