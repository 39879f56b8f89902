package app.database.dao;

import com.vallevel.standard.service.database.contract.ContentResult;

import java.util.Comparator;

/**
 * Ascending by sequence scaled by 100000; differences under 0.00001 truncate to 0 and count as
 * equal.
 */
class ContractValueComparator implements Comparator<ContentResult> {
    final SessionRepository owner;

    ContractValueComparator(SessionRepository owner) {
        this.owner = owner;
    }

    @Override
    public int compare(ContentResult a, ContentResult b) {
        return  (int)( a.getSequence() * 100000.0 - b.getSequence() * 100000.0  );
    }
}
