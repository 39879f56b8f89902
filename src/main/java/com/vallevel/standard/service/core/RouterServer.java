/*
 * HTTP server that sends each request either to static file serving or to Utils.handleRequest, and
 * turns the returned ApiResponse into a response. Paths whose extension appears in
 * FileServeHandler.mimeTypes go straight to the file handler. Other requests have any PUT or POST
 * body parsed and are dispatched by path name, with an empty path mapped to Login. Every dynamic
 * response carries permissive CORS headers.
 */
package com.vallevel.standard.service.core;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import app.http2.ApiResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class RouterServer extends NanoHTTPD {
    private static final Logger LOG = Logger.getLogger(RouterServer.class.getName());
    private String host;
    private String rootPath;
    private FileServeHandler fileHandler;

    /**
     * The file handler is built from command-line style arguments made of the host,
     * Utils.getFilePort() and Utils.getRootPath().
     */
    public RouterServer(String host,int port){
        super(host, port);
        this.host=host;
        this.rootPath=rootPath;
        String[] params=new String[]{"-h",host,"-p",String.valueOf(Utils.getFilePort()),"-d",Utils.getRootPath()};
        fileHandler=FileServeHandler.fromArgs(params);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        // For /css/site.CSS the extension css is lowercased before lookup; a path without a dot
        // never matches.
        int idx = uri.lastIndexOf('.');
        // Requests for known file extensions are served as static files.
        String mimeType=idx < 0 ? null : FileServeHandler.mimeTypes.get(uri.substring(idx+1).toLowerCase());
        if(mimeType!=null){
            return fileHandler.serve(session);
        }
        // For PUT and POST, parseBody fills this map and the session parameters; read errors end
        // the request with a 500, and protocol errors with the exception's own status.
        Map<String,String> files=new HashMap<>();
        Method method = session.getMethod();
        switch (method) {
            case PUT:
            case POST:
                try {
                    session.parseBody(files);
                } catch (IOException ioe) {
                    return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", "SERVER INTERNAL ERROR: IOException: " + ioe.getMessage());
                } catch (ResponseException re) {
                    return newFixedLengthResponse(re.getStatus(), "text/plain", re.getMessage());
                }
                break;
        }
        // The leading slash is removed so routes are plain names; for example, / becomes empty and
        // is then routed to Login.
        if(uri.startsWith("/")){
            uri=uri.substring(1);
        }
        if(uri.equals("")){
            uri="Login";
        }
        Response response;
        String contentType="application/json; charset=utf-8";
        String actionMode="";
        String message="";
        String redirectUrl="";
        String cookie=null;
        // These defaults give a 404 with an empty JSON body when handleRequest returns null.
        Response.Status status=Response.Status.NOT_FOUND;
        ApiResponse rsp=Utils.handleRequest(uri,method,session.getParms(),files,session);
        if(rsp!=null){
            status=rsp.status;
            contentType=rsp.mimeType;
            redirectUrl=rsp.extra;
            // extra becomes the redirect target and details becomes the page to render; each gets
            // a leading slash, and null becomes empty.
            if(redirectUrl!=null){
                if(!redirectUrl.startsWith("/")){
                    redirectUrl="/"+redirectUrl;
                }
            }else{
                redirectUrl="";
            }
            actionMode=rsp.details;
            if(actionMode!=null){
                if(!actionMode.startsWith("/")){
                    actionMode="/"+actionMode;
                }
            }else{
                actionMode="";
            }
            message=rsp.message;
            cookie=rsp.header;
        }
        // An HTML result that names a page serves that file instead of the message body.
        if(contentType.equals("text/html") && !actionMode.equals("")){
            response= fileHandler.serveFile(actionMode);
        }else{
            response=newFixedLengthResponse(status, contentType,message!=null?message:"");
        }
        if(status.equals(Response.Status.REDIRECT)){
            response.addHeader("Location",redirectUrl);
        }
        // The cookie is scoped to the whole site with path=/.
        if(cookie!=null){
            response.addHeader("Set-Cookie",cookie+"; path=/");
        }
        response.addHeader("Access-Control-Allow-Origin","*");
        response.addHeader("Access-Control-Allow-Headers","Origin, X-Requested-With, Content-Type, Accept,access_token,pass,time_stamp,userId");
        response.addHeader("Access-Control-Allow-Methods","GET, PUT, POST, DELETE, OPTIONS");
        return response;
    }

}
