/*
 * Per-connection record for a WebSocket client: its stored user and connection ids, the handshake
 * request and the socket. GetUserId first takes the user id from a RequestContext rebuilt from the
 * handshake's EQ_Cookie value, tried as a cookie and then as a header, falls back to the stored
 * userId, and lowercases the result. UserList calls GetUserId to match users, so the cookie is
 * decoded again on each call.
 */
package com.vallevel.standard.service.nanohttpd;

import com.vallevel.standard.service.common.ByteDecoder;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.RequestContext;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class User {
    public String userId;
    public String connectionId;
    public NanoHTTPD.IHTTPSession handshakeRequest;
    public WebSocket webSocket;

    public String GetUserId(){
        String userId = null;
        try {

            // Rebuilt from the handshake on every call; a null or empty id from it falls back to
            // the userId field.
            userId = RequestContext().getUserId();

            if (userId == null || userId.equals("")) {
                userId = this.userId;
            }

            // Lowercased, so a caller comparing with equals, as UserList.getUser does, must pass a
            // lowercase id; any exception leaves whatever value was reached so far.
            if(userId != null)
                userId = userId.toLowerCase();
        } catch (Exception e){

        }

        return userId;
    }

    /**
     * Starts with an empty RequestContext, which is returned unchanged when there is no handshake
     * or no cookie data that parses.
     */
    public RequestContext RequestContext(){

        RequestContext context = new RequestContext();
        if(handshakeRequest != null) {
            String data = null;
            NanoHTTPD.CookieHandler ch = handshakeRequest.getCookies();
            try {
                // The cookie name is lowercased before the lookup, and the decoded bytes become a
                // String in the platform default charset. Any exception here sends control to the
                // header search.
                data = new String(ByteDecoder.decode(ch.read("EQ_Cookie".toLowerCase())));
            } catch (Exception e) {
                data = null;
            }

            if (data != null) {
                try {
                    // If parsing fails, the stack trace is printed and the empty context is kept;
                    // the headers are not tried in that case.
                    context = Utils.fromJson(data, RequestContext.class);
                } catch (Exception e){
                    e.printStackTrace();
                }

            } else {
                Map<String, String> pairs = handshakeRequest.getHeaders();
                Set<String> keySet = pairs.keySet();
                Iterator<String> keys = keySet.iterator();
                data = null;
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Header names are compared case-insensitively with the cookie name; the first
                    // matching header that decodes and parses is returned at once.
                    if(key.toLowerCase().equals("EQ_Cookie".toLowerCase())) {
                        try {
                            data = new String(ByteDecoder.decode(pairs.get(key)));
                        } catch (Exception e) {
                        }

                        if (data != null)
                            try {
                                return Utils.fromJson(data, RequestContext.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                }
            }
        }
        // Returns the context parsed from the cookie, or the empty one when nothing parsed.
        return  context;
    }

}
