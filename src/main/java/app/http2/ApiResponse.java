/*
 * Carries an HTTP status, a MIME type and up to four text fields for a reply typed by NanoHTTPD's
 * Response.Status; no constructor sets header.
 */
package app.http2;

import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

public class ApiResponse {
    public String message = null;
    public String details = null;
    public String extra = null;
    public String mimeType = null;
    public String header = null;
    public NanoHTTPD.Response.Status status;

    //** JSON **
    public ApiResponse(NanoHTTPD.Response.Status status, String message) {
        this.status = status;
        this.message = message;
        this.mimeType = "application/json; charset=utf-8";
    }

    /**
     * The message argument is stored in details and redirect in extra, so message stays null.
     */
    public ApiResponse(NanoHTTPD.Response.Status status, String mimeType, String redirect, String message) {
        this.status = status;
        this.extra = redirect;
        this.details = message;
        this.mimeType = mimeType;
    }

    /**
     * The message and details arguments go into each other's fields: message lands in details and
     * details lands in message.
     */
    public ApiResponse(NanoHTTPD.Response.Status status, String mimeType, String redirect, String message, String details) {
        this.status = status;
        this.message = details;
        this.extra = redirect;
        this.details = message;
        this.mimeType = mimeType;
    }
}
