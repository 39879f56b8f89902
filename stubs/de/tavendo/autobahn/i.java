// Stand-in for de.tavendo.autobahn.i (Autobahn Android, obfuscated name): the connection's event handler.
package de.tavendo.autobahn;

/**
 * Events of a WebSocketConnection, delivered on the main thread. Subclasses override what they need.
 */
public class i {

    /** The connection is open. */
    public void a() {
    }

    /** A text message arrived. */
    public void a(String payload) {
    }

    /** The connection closed or could not be made. */
    public void a(int code, String reason) {
    }

    /** A binary message arrived. */
    public void c(byte[] payload) {
    }

    /** A pong arrived. */
    public void d(byte[] payload) {
    }
}
