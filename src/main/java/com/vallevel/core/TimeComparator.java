/*
 * Orders Long values in ascending order: comparing 5 with 9 gives -1, 9 with 5 gives 1, and equal
 * values give 0.
 */
package com.vallevel.core;

import java.util.Comparator;

class TimeComparator implements Comparator<Long> {
    final SessionManager owner;

    TimeComparator(SessionManager m) {
        owner = m;
    }

    @Override
    public int compare(Long l1, Long l2) {
        if (l2 > l1) {
            return -1;
        }
        else if (l2 < l1) {
            return 1;
        }
        return 0;
    }
}
