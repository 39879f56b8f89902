// Stand-in for de.tavendo.autobahn.WebSocketOptions (Autobahn Android): connection options; the defaults only.
package de.tavendo.autobahn;

public class WebSocketOptions {
}
