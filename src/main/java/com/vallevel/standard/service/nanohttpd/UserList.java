/*
 * Registry of connected WebSocket users and named groups of connection ids, used to push JSON
 * notifications to one connection, to a group, or text to every user. Each change to users or
 * groups ends with an Android broadcast of the student and teacher counts taken from the group
 * lists. clear tears everything down: it notifies each user's peers, closes the sockets,
 * deactivates stored connections through ConnectionDao, then empties both collections. Users are
 * kept in a Vector and groups in a plain HashMap.
 */
package com.vallevel.standard.service.nanohttpd;

import app.database.dao.ConnectionDao;
import app.session.Notification;
import app.session.SessionHandler;

import android.content.Intent;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.bean.Connection;
import com.vallevel.standard.service.database.bean.UserRole;
import com.vallevel.standard.service.database.enums.EnumType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class UserList {
    /**
     * Users in the order they were added; addUser does not check for an existing entry.
     */
    Vector<User> list;
    /**
     * Maps a group name to its connection ids; addGroup checks before adding, so an id appears at
     * most once per group.
     */
    public HashMap<String, ArrayList<String>> Groups;

    public UserList(){
        list = new Vector<>();
        Groups = new  HashMap<String, ArrayList<String>>();
    }

    /**
     * Linear scan that calls GetUserId on each user and returns the first exact match, or null;
     * pass a lowercase id.
     */
    public User getUser(String userId){
            for (User u: list) {
                String id = u.GetUserId();
                if(id != null && id.equals(userId))
                    return u;
            }
            return null;
    }

    public void addUser(User u){
        // Every add sends a broadcast, though the counts come only from Groups.
        list.add(u);
        sendBroadcast();
    }

    public void removeUser(User u){
            // Removes the first occurrence of this exact object, since User does not override
            // equals.
            list.remove(u);

            // Drops the user's connection id from every group that holds it; groups left empty
            // stay in the map and still count as 0.
            for (String key : Groups.keySet()) {
                if(Groups.get(key).contains(u.connectionId)){
                    Groups.get(key).remove(u.connectionId);
                }
            }

            sendBroadcast();
    }

    /**
     * Creates the group on first use; repeating the same id leaves one entry, so
     * addGroup("g","c1") twice gives g -> [c1].
     */
    public void addGroup(String group, String connId){
        ArrayList<String> list;
        if(!Groups.containsKey(group))
            list = new ArrayList<String>();
        else
            list = Groups.get(group);

        if(!list.contains(connId))
            list.add(connId);

        // The put is needed only for a new list; for an existing group it stores the same list
        // again.
        Groups.put(group, list);
        sendBroadcast();
    }

    /**
     * An unknown group or an absent id changes nothing, but a broadcast is still sent; emptied
     * groups are kept.
     */
    public void removeGroup(String group, String connId){
        if(Groups.containsKey(group)){
            ArrayList<String> list = Groups.get(group);

            // connId is a String, so this is remove(Object) and deletes the equal id, not an
            // index.
            if(list.contains(connId))
                list.remove(connId);

            Groups.put(group, list);
        }
        sendBroadcast();
    }

    /**
     * Sends the notification as JSON bytes to every user whose connection id is in the group; an
     * unknown group sends nothing. A send failure is ignored for that user, and the loop goes on
     * to the rest.
     */
    public void NotifyGroup(String groupId, Notification notification){
        if(Groups.containsKey(groupId)){
            ArrayList<String> list = Groups.get(groupId);
            for (User u: this.list) {
                if(list.contains(u.connectionId)){
                    WebSocket webSocket =  u.webSocket;
                    if(webSocket != null) {
                        try {
                            // Serialized again for each recipient and sent through the byte[]
                            // overload, while sendToAll sends a String.
                            String notificationStr = Utils.toJson(notification);
                            webSocket.send(notificationStr.getBytes());
                        } catch (IOException exception) {
                            // ignore. Cannot send anything
                        }
                    }
                }
            }
        }
    }

    /**
     * Delivers to every user with this connection id, not only the first; connId must be non-null
     * because equals is called on it.
     */
    public void Notify(String connId, Notification notification){
            for (User u: list) {

                if(connId.equals(u.connectionId)){
                    WebSocket webSocket =  u.webSocket;
                    if(webSocket != null) {
                        try {
                            webSocket.send(Utils.toJson(notification).getBytes());
                        } catch (IOException exception) {
                            // ignore. Cannot send anything
                        }
                    }
                }
            }
    }

    public int userCount(){
            return list.size();
    }
    /**
     * Walks the keys from last to first in the HashMap's unspecified order and returns the size of
     * the first group whose name starts with StudentGroupName:. With several such groups, the one
     * counted depends on hash order; with none, the result is 0.
     */
    public int getLatestStudentCount(){
        Object[] keys = Groups.keySet().toArray();
        for(int i = keys.length - 1; i >= 0; i--){
            String g = keys[i].toString();
            if(g.startsWith("StudentGroupName:"))
                return Groups.get(g).size();
        }
        return 0;
    }
    /**
     * Same scan as getLatestStudentCount, for names starting with TeacherGroupName:.
     */
    public int getLatestTeacherCount(){
        Object[] keys = Groups.keySet().toArray();
        for(int i = keys.length - 1; i >= 0; i--){
            String g = keys[i].toString();
            if(g.startsWith("TeacherGroupName:"))
                return Groups.get(g).size();
        }
        return 0;
    }
    /**
     * Holds the user list's lock for the whole teardown. The order is: notify and deactivate each
     * user's connection, close all sockets, deactivate any stored connections left, empty users
     * and groups, then broadcast counts that are now 0. Any exception silently skips the remaining
     * steps.
     */
    public void clear(){
        synchronized (list) {
            try {
                ConnectionDao dao = new ConnectionDao(Utils.context);
                for (User u: list) {
                    // Runs while Groups still holds every id, so the teacher-group notices sent by
                    // ClientDisconnected can reach their recipients before the groups are cleared.
                    ClientDisconnected(u, dao);
                }
                this.disconectAll();
                dao.deactivateAll();
                this.list.clear();
                Groups.clear();
                sendBroadcast();
            } catch (Exception e){

            }
        }
    }

    /**
     * For a stored connection with a user, sends one notice per role. A Student role tells the
     * session's teacher group that this user logged out and also tells the student's own
     * connection; any other role sends CourseEnd with the session id to that connection. A user
     * with two roles gets two notices. The connection is deactivated whether or not it was found.
     */
    public void ClientDisconnected(User user, ConnectionDao connectionDao){

                String connId = user.connectionId;
                Connection connection = connectionDao.getConnectionByConnectionId(connId);
                if(connection != null && connection.getUserObj() != null) {
                    for (UserRole ur : connection.getUserObj().getUserRoles()) {
                        // The role matches only when its name equals the Student enum's toString
                        // exactly.
                        if (ur.getRoleObj().getName().equals(EnumType.EnumRole.Student.toString())){
                            NotifyGroup(SessionHandler.teacherGroupName(connection.getSessionId()),
                                    new Notification(user.GetUserId(), EnumType.NotificationCode.StudentLogout));
                            Notify(connection.getConnectionId(),
                                new Notification(EnumType.NotificationCode.StudentLogout));
                        } else {
                            Notify(connection.getConnectionId(),
                                    new Notification(EnumType.NotificationCode.CourseEnd, new String[]{connection.getSessionId()}));
                        }
                    }
                }

                connectionDao.deactivateByConnection(connId);

    }

        /**
         * Closes each socket with a normal-closure code; a user is removed from the list and its
         * groups only when the close throws.
         */
        public void disconectAll(){
            for (int i = 0; i < list.size(); i++) {
                User u = list.get(i);
                WebSocket webSocket = u.webSocket;
                if(webSocket != null) {
                    try {
                        webSocket.close(WebSocketFrame.CloseCode.NormalClosure, "Normal Closure");
                    } catch (IOException exception) {
                        removeUser(u);
                        // ignore. Cannot send anything
                    }
                }
            }
        }

        /**
         * Sends the text to every user; on a send failure the socket is closed with
         * InvalidFramePayloadData, and the user is removed only if that close also throws.
         */
        public void sendToAll(String msg){
            for (int i = 0; i < list.size(); i++) {

                User u = list.get(i);
                WebSocket webSocket = u.webSocket;
                if(webSocket != null) {
                    try {
                        webSocket.send(msg);
                    } catch (IOException exception) {
                        System.out.println("sending error.....");
                        try {
                            webSocket.close(WebSocketFrame.CloseCode.InvalidFramePayloadData, "reqrement");
                        } catch (IOException e) {
                            removeUser(u);
                            // ignore. Cannot send anything
                        }
                    }
                }
            }
        }

        /**
         * Like sendToAll(String), but each message gets a prefix: the sender receives "ME : msg",
         * others receive the sender's remote-addr header value followed by " : msg". The sender is
         * matched by object identity.
         */
        public void sendToAll(String msg, User sender){
            for (int i = 0; i < list.size(); i++) {
                String meString = "";

                User us = list.get(i);
                if(!us.equals(sender)) {
                    // Read from the sender's handshake, so sender and its handshakeRequest must be
                    // non-null whenever another user is listed.
                    meString = (String) sender.handshakeRequest.getHeaders().get("remote-addr");
                } else {
                    meString = "ME";
                }

                WebSocket webSocket = list.get(i).webSocket;
                if(webSocket != null) {
                    try {
                        webSocket.send(meString + " : " + msg);
                    } catch (IOException exception) {
                        System.out.println("sending error.....");
                        try {
                            webSocket.close(WebSocketFrame.CloseCode.InvalidFramePayloadData, "reqrement");
                        } catch (IOException e) {
                            removeUser(us);
                            // ignore. Cannot send anything
                        }
                    }
                }
            }
    }

        /**
         * The action and extra keys are built from the app's action prefix, so receivers must
         * listen for <prefix>.connection.manager.broadcast; the extras carry the current student
         * and teacher counts. Utils.context must be set before any call.
         */
        public void sendBroadcast(){
            Intent intent = new Intent(Utils.getActionPrefix(Utils.context) + ".connection.manager.broadcast");
            intent.putExtra(Utils.getActionPrefix(Utils.context) + ".connection.manager.student.count",  getLatestStudentCount());
            intent.putExtra(Utils.getActionPrefix(Utils.context) + ".connection.manager.teacher.count",  getLatestTeacherCount());
            Utils.context.sendBroadcast(intent);
        }
}
