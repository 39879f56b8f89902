package com.vallevel.standard.service.nanohttpd;

import fi.iki.elonen.NanoWSD;

/**
 * A websocket frame (NanoWSD's); its CloseCode and OpCode are the ones the hub names.
 */
public class WebSocketFrame extends NanoWSD.WebSocketFrame {

    /**
     * Builds a copy of a frame of the library under this type.
     */
    public WebSocketFrame(NanoWSD.WebSocketFrame frame) {
        super(frame);
    }
}
