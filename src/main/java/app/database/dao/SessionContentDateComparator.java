/*
 * Orders SessionContent oldest first by date added, delegating to the dates' compareTo; a negative
 * result puts the first argument earlier, and equal dates give zero.
 */
package app.database.dao;

import com.vallevel.standard.service.database.bean.SessionContent;

import java.util.Comparator;

class SessionContentDateComparator implements Comparator<SessionContent> {
    final SessionRepository owner;

    SessionContentDateComparator(SessionRepository owner) {
        this.owner = owner;
    }

    @Override
    public int compare(SessionContent a, SessionContent b) {
        return  a.getDateAdded().compareTo(b.getDateAdded());
    }
}
