package com.vallevel.core;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * A small HTTP server on a loopback address that answers each path with a fixed status and body.
 */
class ReplyServer extends NanoHTTPD {
    private final Map<String, Response.Status> statuses = new HashMap<>();
    private final Map<String, String> bodies = new HashMap<>();

    ReplyServer(String host, int port) throws IOException {
        super(host, port);
        // Daemon threads, so a server left running does not keep the test JVM alive.
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    ReplyServer reply(String path, Response.Status status, String body) {
        statuses.put(path, status);
        bodies.put(path, body);
        return this;
    }

    /** The base URL of this server, as the app would write it. */
    String url() {
        // The actual bound port, so a server created on port 0 still gives a usable URL.
        return "http://" + getHostname() + ":" + getListeningPort() + "/";
    }

    @Override
    public Response serve(IHTTPSession session) {
        Response.Status status = statuses.get(session.getUri());
        // A path never given to reply gets a 404 with an empty body.
        if (status == null)
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "");
        // A 204 carries neither a body nor a content type.
        if (status == Response.Status.NO_CONTENT)
            return newFixedLengthResponse(status, null, (String) null);
        return newFixedLengthResponse(status, "application/json", bodies.get(session.getUri()));
    }
}
