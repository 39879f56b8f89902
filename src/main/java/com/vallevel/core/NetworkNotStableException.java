/*
 * Checked exception for an unstable network; the no-argument form carries an empty message.
 */
package com.vallevel.core;

public class NetworkNotStableException extends Exception {

    public NetworkNotStableException() {
        super("");
    }

    public NetworkNotStableException(String message) {
        super(message);
    }
}
