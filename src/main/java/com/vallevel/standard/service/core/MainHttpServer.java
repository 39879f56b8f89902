/*
 * HTTP server that lets a WebSocket handler answer each request first and falls back to a fixed
 * text reply, and that also hands out a shared user list.
 */
package com.vallevel.standard.service.core;

import android.content.Context;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.nanohttpd.IWebSocketFactory;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;
import com.vallevel.standard.service.nanohttpd.UserList;
import com.vallevel.standard.service.nanohttpd.WebSocketResponseHandler;

public class MainHttpServer extends NanoHTTPD {
    IWebSocketFactory socketFactory=new WebSocketClientFactory(this);
    WebSocketResponseHandler webSocketHandler=new WebSocketResponseHandler(socketFactory);


    private static UserList userList=null;
    /**
     * Returns the user list stored on the AppApplication when Utils.context is one, creating it on
     * first use; otherwise it lazily creates a static fallback list, so the two cases hold
     * separate lists.
     */
    public static UserList getUserList(){
        Context context= Utils.context;
        if(context!=null&&context instanceof AppApplication){
            AppApplication appApplication=(AppApplication)context;
            if(appApplication.userList==null){
                appApplication.userList=new UserList();
            }
            return appApplication.userList;
        }
        if(userList==null){
            userList=new UserList();
        }
        return userList;
    }

    public MainHttpServer(String hostname, int port) {
        super(hostname, port);
    }

    @Override
    public Response serve(IHTTPSession session) {
        // A non-null result means the WebSocket handler answered the request; only null falls
        // through to the plain reply.
        Response response= webSocketHandler.serve(session);
        if(response!=null){
            return response;
        }
        return newFixedLengthResponse("hello,There");
    }


}
