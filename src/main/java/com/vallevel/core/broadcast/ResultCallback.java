/*
 * Single-method callback through which each receiver passes its broadcast's result to the
 * registrant.
 */
package com.vallevel.core.broadcast;

public interface ResultCallback<T> {
    void onResult(T result);
}
