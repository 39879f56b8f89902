/*
 * Web-facing routes: a form login that answers with redirects, a redirect to a download file, and
 * GET routes that each answer 200 with a fixed HTML file name. Login reads UserName and Password
 * from the form parameters and checks them with UserDao.login. An enabled account is redirected to
 * Sessions, and anything else goes back to Login with a JSON message. The page routes ignore their
 * paths, parameters and files and differ only in which file they name.
 */
package com.vallevel.standard.service.controller.web;

import app.annotation.TypeMarker;
import app.annotation.HttpGet;
import app.annotation.HttpPost;
import app.annotation.NamedMethod;
import app.database.dao.UserDao;
import app.http2.ApiResponse;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.UserProfile2;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.util.List;
import java.util.Map;

@TypeMarker
public class AccountController extends Controller {

    @HttpPost
    @NamedMethod("Account/Login")
    public ApiResponse accountLogin( List<String> paths, Map<String, String> parameters, Map<String, String> files){
        // Missing fields become empty strings and are still passed to login rather than being
        // rejected here.
        String username = parameters.containsKey("UserName") ? parameters.get("UserName") : "";
        String password = parameters.containsKey("Password") ? parameters.get("Password") : "";

        UserDao userDao = new UserDao(Utils.context);
        // The last two arguments are always passed as empty strings from this route.
        UserProfile2 userProfile = userDao.login(username, password, "", "");

        if ( userProfile != null ) {
            // A known but disabled account gets its own message, so the Login page can tell it
            // apart from bad credentials.
            if(userProfile.isEnabled())
                return new ApiResponse(NanoHTTPD.Response.Status.REDIRECT, "text/html", "Sessions", null);
            else
                return new ApiResponse(NanoHTTPD.Response.Status.REDIRECT, "text/html", "Login", null, Utils.jsonMessage("This account is invalid."));
        }else{
            // A null profile covers both an unknown user and a wrong password, so both get the
            // same message.
            return new ApiResponse(NanoHTTPD.Response.Status.REDIRECT, "text/html", "Login", null, Utils.jsonMessage("The user name or password provided is incorrect."));
        }
    }

    @HttpGet
    @NamedMethod("android")
    public ApiResponse androidDownload(List<String> paths, Map<String, String> parameters, Map<String, String> files){
        // A relative target, sent as a redirect with no page file.
        String redirectUrl = "download/eqlandroid.apk";
        return new ApiResponse(NanoHTTPD.Response.Status.REDIRECT, "text/html", redirectUrl, null);
    }

    @HttpGet
    @NamedMethod("Close")
    public ApiResponse close(List<String> paths, Map<String, String> parameters, Map<String, String> files){
        // Unlike the redirects, the page responses pass null where the redirects give their
        // target, and an HTML file name in the next argument.
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Close.html");
    }

    @HttpGet
    @NamedMethod("content/frame")
    public ApiResponse contentFrame(List<String> paths, Map<String, String> parameters, Map<String, String> files){
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Frame.html");
    }

    @HttpGet
    @NamedMethod("InteractPa")
    public ApiResponse interactPa(List<String> paths, Map<String, String> parameters, Map<String, String> files){
        // The route is spelled InteractPa but the file is Interactpa.html; on a case-sensitive
        // file system the name must match the stored file exactly.
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Interactpa.html");
    }

    @HttpGet
    @NamedMethod("InteractPaNew")
    public ApiResponse interactPaNew(List<String> paths, Map<String, String> parameters, Map<String, String> files){
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "InteractPaNew.html");
    }

    @HttpGet
    @NamedMethod("InteractpaMobile")
    public ApiResponse interactpaMobile(List<String> paths, Map<String, String> parameters, Map<String, String> files){
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "InteractpaMobile.html");
    }

    @HttpGet
    @NamedMethod("Login")
    public ApiResponse login(List<String> paths, Map<String, String> parameters, Map<String, String> files){
        // This page is also where failed logins are redirected, together with their JSON message.
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Login.html");
    }

    @HttpGet
    @NamedMethod("LoginWithQR")
    public ApiResponse loginWithQR(List<String> paths, Map<String, String> parameters, Map<String, String> files){
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "LoginWithQR.html");
    }

    @HttpGet
    @NamedMethod("Online")
    public ApiResponse online(List<String> paths, Map<String, String> parameters, Map<String, String> files){
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Online.html");
    }

    @HttpGet
    @NamedMethod("RedirectInteractpa")
    public ApiResponse redirectInteractpa(List<String> paths, Map<String, String> parameters, Map<String, String> files){
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "RedirectInteractpa.html");
    }

    @HttpGet
    @NamedMethod("RedirectU")
    public ApiResponse redirectU(List<String> paths, Map<String, String> parameters, Map<String, String> files){
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "RedirectU.html");
    }

    @HttpGet
    @NamedMethod("Register")
    public ApiResponse register(List<String> paths, Map<String, String> parameters, Map<String, String> files){
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Register.html");
    }

    @HttpGet
    @NamedMethod("Sessions")
    public ApiResponse session(List<String> paths, Map<String, String> parameters, Map<String, String> files){
        // The route is Sessions, which is also the redirect target after a successful login.
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Sessions.html");
    }

    @HttpGet
    @NamedMethod("SessionsResults")
    public ApiResponse sessionResults(List<String> paths, Map<String, String> parameters, Map<String, String> files){
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "SessionsResults.html");
    }

    @HttpGet
    @NamedMethod("SessionsWithQR")
    public ApiResponse sessionsWithQR(List<String> paths, Map<String, String> parameters, Map<String, String> files){
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "SessionsWithQR.html");
    }
}
