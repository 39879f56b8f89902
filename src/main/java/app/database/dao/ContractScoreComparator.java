package app.database.dao;

import com.vallevel.standard.service.database.contract.Answer2;

import java.util.Comparator;

/**
 * Ascending by sequence, compared as exact values so fractions count, for example 1.00002 against 1.00001
 * gives 1.
 */
class ContractScoreComparator implements Comparator<Answer2> {
    final SessionRepository owner;

    ContractScoreComparator(SessionRepository owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Answer2 a, Answer2 b) {
        return  Double.compare(a.getSequence(), b.getSequence());
    }
}
