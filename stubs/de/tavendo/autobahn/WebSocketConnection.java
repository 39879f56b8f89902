// Stand-in for de.tavendo.autobahn.WebSocketConnection (Autobahn Android): a websocket client that hands on to
// org.java_websocket (Java-WebSocket) and reports to an i handler on the main thread, as Autobahn does.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.message.BasicNameValuePair;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.PingFrame;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebSocketConnection implements h {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private URI uri;
    private Map<String, String> headers;
    private i handler;
    private volatile Client client;

    /**
     * Opens a connection to wsUri. Each header pair is sent as a line of the opening handshake.
     * The subprotocols and options are not used.
     */
    public void connect(String wsUri, String[] wsSubprotocols, i wsHandler, WebSocketOptions options,
                        List<BasicNameValuePair> headerList) throws WebSocketException {
        if (g()) {
            throw new WebSocketException("already connected");
        }
        try {
            uri = new URI(wsUri);
        } catch (URISyntaxException e) {
            throw new WebSocketException("invalid WebSockets URI");
        }
        if (!"ws".equals(uri.getScheme()) && !"wss".equals(uri.getScheme())) {
            throw new WebSocketException("unsupported scheme for WebSockets URI");
        }
        headers = new LinkedHashMap<>();
        if (headerList != null) {
            for (BasicNameValuePair pair : headerList) {
                headers.put(pair.getName(), pair.getValue());
            }
        }
        handler = wsHandler;
        open();
    }

    private void open() {
        client = new Client(uri, headers);
        client.connect();
    }

    @Override
    public void a(byte[] payload) {
        Client c = client;
        if (c != null && c.isOpen()) {
            c.send(new String(payload, StandardCharsets.UTF_8));
        }
    }

    @Override
    public void b(byte[] payload) {
        Client c = client;
        if (c != null && c.isOpen()) {
            PingFrame ping = new PingFrame();
            ping.setPayload(ByteBuffer.wrap(payload));
            c.sendFrame(ping);
        }
    }

    @Override
    public void e() {
        Client c = client;
        if (c != null) {
            c.close();
        }
    }

    @Override
    public boolean g() {
        Client c = client;
        return c != null && c.isOpen();
    }

    @Override
    public boolean h() {
        if (g() || uri == null) {
            return false;
        }
        open();
        return true;
    }

    private void post(Runnable event) {
        if (handler != null) {
            mainHandler.post(event);
        }
    }

    private static byte[] bytes(ByteBuffer buffer) {
        byte[] data = new byte[buffer.remaining()];
        buffer.duplicate().get(data);
        return data;
    }

    private class Client extends WebSocketClient {
        Client(URI serverUri, Map<String, String> httpHeaders) {
            // A timeout of 0 waits on the connection without limit, whereas Autobahn's default
            // options give up connecting after 6000 ms.
            super(serverUri, new Draft_6455(), httpHeaders, 0);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            post(() -> handler.a());
        }

        @Override
        public void onMessage(String message) {
            post(() -> handler.a(message));
        }

        @Override
        public void onMessage(ByteBuffer message) {
            byte[] data = bytes(message);
            post(() -> handler.c(data));
        }

        @Override
        public void onWebsocketPong(org.java_websocket.WebSocket conn, Framedata frame) {
            byte[] data = bytes(frame.getPayloadData());
            post(() -> handler.d(data));
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            // The code passed on is Java-WebSocket's close code, an RFC 6455 code such as 1000 or
            // 1006, or -1 when no connection was made, not one of Autobahn's own small close
            // codes.
            post(() -> handler.a(code, reason));
        }

        @Override
        public void onError(Exception ex) {
            // A failure is followed by onClose, which reports it.
        }
    }
}
