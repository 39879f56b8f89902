// Stand-in for de.tavendo.autobahn.WebSocketException (Autobahn Android): a connection that cannot be set up.
package de.tavendo.autobahn;

public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }
}
