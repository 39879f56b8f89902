// Stand-in for de.tavendo.autobahn.h (Autobahn Android, obfuscated name): the websocket the screens send on.
package de.tavendo.autobahn;

public interface h {

    /** Sends UTF-8 text bytes as a text message. */
    void a(byte[] payload);

    /** Sends a ping carrying the payload; the server's pong comes back through i.d(byte[]). */
    void b(byte[] payload);

    /** Closes the connection. */
    void e();

    /** True while the connection is open. */
    boolean g();

    /** Connects again with the arguments of the last connect, unless still connected. */
    boolean h();
}
