// Stand-in for com.android.internal.util.Predicate, a platform interface that ACRA 4.9.2 (the served crash reporter) calls and that newer Android versions no longer have.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
