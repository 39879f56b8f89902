/*
 * IOException that carries a WebSocket close code and reason; its message is the code, then ": ",
 * then the reason.
 */
package com.vallevel.standard.service.nanohttpd;

import java.io.IOException;

public class WebSocketException extends IOException {
    private WebSocketFrame.CloseCode code;
    private String reason;

    public WebSocketException(WebSocketFrame.CloseCode code, String reason) {
        // Passes a null cause.
        this(code, reason, null);
    }

    public WebSocketException(WebSocketFrame.CloseCode code, String reason, Exception cause) {
        super(code + ": " + reason, cause);
        this.code = code;
        this.reason = reason;
    }

    /**
     * Wraps any exception as InternalServerError with the cause's toString as the reason, so an
     * EOFException gives a reason starting "java.io.EOFException". cause must be non-null because
     * toString is called on it.
     */
    public WebSocketException(Exception cause) {
        this(WebSocketFrame.CloseCode.InternalServerError, cause.toString(), cause);
    }

    public WebSocketFrame.CloseCode getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }
}
