/*
 * Bridges one websocket connection of the classroom hub to a SessionController2 bound to that
 * connection's User. The constructor fills the User before creating the controller, so the
 * controller gets a User that already has its connection id, handshake and socket. onOpen adds the
 * User to the server's shared user list, and onClose disconnects the controller and then removes
 * the User. Each text frame is parsed as an RpcRequest, which may set the user id, and is then
 * routed by its method name to one controller call, with every param turned into a string.
 */
package com.vallevel.standard.service.nanohttpd;

import android.util.Log;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.MainHttpServer;

import java.io.IOException;
import java.util.UUID;

import app.session.RpcRequest;
import app.session.SessionController2;
import fi.iki.elonen.NanoWSD;

/**
 * One client of the classroom hub: joins the hub's users when the connection opens, carries out
 * the hub methods the client sends as RpcRequest JSON, and leaves when it closes.
 */
public class WsClient extends WebSocket {
    /**
     * One User per connection, never replaced; the controller and the server's user list both hold
     * this same object.
     */
    private final User user = new User();
    private final SessionController2 controller;

    public WsClient(NanoHTTPD.IHTTPSession handshakeRequest) {
        super(handshakeRequest);
        // A random id per connection, independent of the user id the client sends later in its
        // requests.
        user.connectionId = UUID.randomUUID().toString();
        user.handshakeRequest = handshakeRequest;
        user.webSocket = this;
        // Created last, after the User fields above are set.
        controller = new SessionController2(user);
    }

    @Override
    protected void onOpen() {
        MainHttpServer.getUserList().addUser(user);
    }

    @Override
    protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
        controller.disconnect();
        MainHttpServer.getUserList().removeUser(user);
    }

    @Override
    protected void onMessage(NanoWSD.WebSocketFrame message) {
        try {
            RpcRequest request = Utils.fromJson(message.getTextPayload(), RpcRequest.class);
            // Only a non-null id overwrites, so a later request without userId keeps the id an
            // earlier request set.
            if (request.getUserId() != null)
                user.userId = request.getUserId();
            // Missing params become an empty array; a method that reads p[0] then throws
            // ArrayIndexOutOfBoundsException, which the catch below logs.
            dispatch(request.getMethod(), request.getParams() == null ? new Object[0] : request.getParams());
        } catch (Exception e) {
            Log.w("WsClient", "invalid hub request: " + e);
        }
    }

    private void dispatch(String method, Object[] params) {
        // Non-null params become their String.valueOf text and nulls stay null; params beyond
        // those a method reads are ignored.
        String[] p = new String[params.length];
        for (int i = 0; i < params.length; i++)
            p[i] = params[i] == null ? null : String.valueOf(params[i]);
        // Names are matched exactly, case included; a null method makes the switch throw
        // NullPointerException, caught in onMessage.
        switch (method) {
            case "StudentLogin":
                controller.studentLogin(p[0]);
                break;
            case "StudentLogout":
                controller.studentLogout(p[0]);
                break;
            case "StudentReceivedQuestion":
                controller.studentReceiveQuestion(p[0], p[1]);
                break;
            case "TeacherLogin":
                controller.teacherLogin(p[0]);
                break;
            case "TeacherLogout":
                controller.teacherLogout(p[0]);
                break;
            case "StartCourse":
                controller.startCourse(p[0]);
                break;
            case "EndCourse":
                controller.endCourse(p[0]);
                break;
            case "SendQuestion":
                controller.sendQuestion(p[0], p[1]);
                break;
            case "SendQuestionToStudent":
                controller.sendQuestionToStudent(p[0], p[1], p[2]);
                break;
            case "ReceiveAnswer":
                controller.receiveAnswer(p[0], p[1], p[2]);
                break;
            case "RedoQuestion":
                controller.redoQuestion(p[0], p[1], p[2], p[3]);
                break;
            case "SetDisplayMode":
                controller.setDisplayMode(p[0], p[1], p[2]);
                break;
            default:
                // Nothing is sent back to the client for an unknown method.
                Log.w("WsClient", "unknown hub method " + method);
        }
    }

    @Override
    protected void onPong(NanoWSD.WebSocketFrame pong) {
    }

    @Override
    protected void onException(IOException exception) {
        // Only logged; nothing here removes the user from the list.
        Log.w("WsClient", "connection error: " + exception);
    }
}
