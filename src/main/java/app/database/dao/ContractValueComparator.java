package app.database.dao;

import com.vallevel.standard.service.database.contract.ContentResult;

import java.util.Comparator;

/**
 * Ascending by sequence, compared as exact values so fractions count.
 */
class ContractValueComparator implements Comparator<ContentResult> {
    final SessionRepository owner;

    ContractValueComparator(SessionRepository owner) {
        this.owner = owner;
    }

    @Override
    public int compare(ContentResult a, ContentResult b) {
        return  Double.compare(a.getSequence(), b.getSequence());
    }
}
