/*
 * Tracks teacher and student connections per session in a ConnectionDao and pushes Notification
 * objects through MainHttpServer.getUserList(). A message goes either to one connection id through
 * Notify or to a named group through NotifyGroup. Logins record a connection and join it to the
 * session's student or teacher group; logouts deactivate the record and leave the group. The
 * user's connection id comes from the User on each call, while the user id is captured once at
 * construction.
 */
package app.session;

import com.vallevel.standard.service.controller.RequestContext;
import com.vallevel.standard.service.core.MainHttpServer;
import com.vallevel.standard.service.database.bean.Connection;
import com.vallevel.standard.service.database.bean.ConnectionBase;
import com.vallevel.standard.service.database.enums.EnumType;
import com.vallevel.standard.service.nanohttpd.User;
import app.database.dao.ConnectionDao;

import java.util.List;
import java.util.Map;

public class SessionHandler {
    private ConnectionDao connectionStore;
    private User user;
    private RequestContext requestContext;
    private int         maxOnline;
    private String      userId;

    public SessionHandler(ConnectionDao connectionStore, User user) {
        this.connectionStore = connectionStore;
        this.user = user;
        this.requestContext = this.user.RequestContext();
        // A student login is refused only when countStudents is already above this value, so with
        // exactly 1000 counted a further student is still admitted.
        this.maxOnline = 1000;
        // Every notification that names a sender uses this id, the user the handler was built for.
        this.userId = this.user.GetUserId();
    }

    public static String studentGroupName(String sessionId) {
        // For session 42 the name ends in "_SessionId:42"; the differing prefixes keep the student
        // and teacher groups of one session apart.
        return String.format("StudentGroupName:%1$s_SessionId:%2$s", EnumType.GroupName.Student, sessionId);
    }

    public static String teacherGroupName(String sessionId) {
        return String.format("TeacherGroupName:%1$s_SessionId:%2$s", EnumType.GroupName.Teacher, sessionId);
    }

    public void disconnect() {
        String connectionId = this.user.connectionId;

        // The lookup comes before deactivation so the active flag still shows the connection's
        // state.
        Connection conn = connectionStore.getConnectionByConnectionId(connectionId);
        if (conn != null) {
            if (conn.getUserObj() != null && conn.isActiveFlag()) {
                //Notify to teachers with session id, student roles' user only
                conn.getUserObj().getUserRoles().forEach(userRole -> {
                    if (userRole.getRoleObj().getName().equals(EnumType.EnumRole.Student.toString())) {
                        MainHttpServer.getUserList().NotifyGroup(teacherGroupName(conn.getSessionId()),
                                new Notification(this.userId, EnumType.NotificationCode.StudentLogout));
                    }
                });
            }
        }
        //close student, teacher
        connectionStore.deactivateByConnection(connectionId);
        MainHttpServer.getUserList().removeUser(this.user);
    }

    public void startCourse(String sessionId) {
        MainHttpServer.getUserList().NotifyGroup(teacherGroupName(sessionId),
                new Notification(EnumType.NotificationCode.CourseStart));
    }

    public void sendQuestion(String question, String sessionId) {
        // Both lists are read before any message is sent, so connections added while sending are
        // not included.
        List<String>
        studentIds = this.connectionStore.getStudentConnectionIds(sessionId);

        List<String>
        teacherIds = this.connectionStore.getTeacherConnectionIds(sessionId);

        // Students get the question and session id with no sender, while teachers get only the
        // question and this user's id as sender.
        for (String connectionId : studentIds) {
            MainHttpServer.getUserList().Notify(connectionId,
                    new Notification(EnumType.NotificationCode.SendQuestionToStudent,
                            new String[]{question, sessionId}));
        }

        for (String connectionId : teacherIds) {
            MainHttpServer.getUserList().Notify(connectionId,
                    new Notification(this.userId, EnumType.NotificationCode.SendQuestion,
                            new String[]{question}));
        }
    }

    public void receiveAnswer(String questionId, String sessionId, String answer) {
        //send all teacher in sessionID
        MainHttpServer.getUserList().NotifyGroup(teacherGroupName(sessionId),
                new Notification(this.userId, EnumType.NotificationCode.ReceiveAnswer,
                        new String[]{questionId, answer}));
    }

    public void redoQuestion(String questionId, String question, String sessionId, String studentId) {
        //send student = studentId
        String connectionId = this.connectionStore.getConnectionId(sessionId, studentId);
        MainHttpServer.getUserList().Notify(connectionId,
                new Notification(EnumType.NotificationCode.RedoQuestion,
                        new String[]{questionId, question, studentId}));
    }

    public void endCourse(String sessionId) {
        //send all teacher in sessionID
        MainHttpServer.getUserList().NotifyGroup(teacherGroupName(sessionId),
                new Notification(EnumType.NotificationCode.CourseEnd, new String[]{sessionId}));
        //send all student in sessionID
        MainHttpServer.getUserList().NotifyGroup(studentGroupName(sessionId),
                new Notification(EnumType.NotificationCode.CourseEnd, new String[]{sessionId}));

        MainHttpServer.getUserList().NotifyGroup(teacherGroupName(sessionId),
                new Notification(EnumType.NotificationCode.CloseWindow));
    }

    public void studentReceiveQuestion(String sessionId, String questionId) {
        // A student not recorded as active in the session gets a connection record, tagged with
        // its User-Agent, before teachers are told.
        if (!this.connectionStore.isUserActiveInSession(this.userId, sessionId))
        {
            this.connectionStore.addConnection(this.user.connectionId, this.userId, sessionId, getHeader("User-Agent"));
        }

        //send all teacher in sessionID
        MainHttpServer.getUserList().NotifyGroup(teacherGroupName(sessionId),
                new Notification(this.userId, EnumType.NotificationCode.StudentReceivedQuestion, 
                        new String[]{sessionId, questionId}));
    }

    public void sendQuestionToStudent(String question, String sessionId, String studentId) {
        String connectionId = this.connectionStore.getConnectionId(sessionId, studentId);
        // Unlike sendQuestion, the parameters here are the question and the studentId rather than
        // the session id.
        MainHttpServer.getUserList().Notify(connectionId,
                new Notification(EnumType.NotificationCode.SendQuestionToStudent,
                        new String[]{question, studentId}));
    }

    public void studentLogin(String sessionId) {
        String connectionId = this.user.connectionId;

        // Three paths: replace an active connection, refuse on the online limit or on existing
        // session access, or register a new connection. Only the first and last reach the success
        // message and group join at the end.
        if ( this.connectionStore.isUserActiveInSession(this.userId, sessionId) ) {
            //Already registered, update new to Connection

            ConnectionBase oldConn = this.connectionStore.deactivateConnection(sessionId, this.userId);
            if (oldConn != null) {
                //Notify to old connection
                MainHttpServer.getUserList().Notify(oldConn.getConnectionId(),
                        new Notification(EnumType.NotificationCode.StudentLoginFromOtherTerminal));
            }

            this.connectionStore.addConnection(connectionId, this.userId, sessionId, getHeader("User-Agent"));
            //Send to teachers in sessionID
            MainHttpServer.getUserList().NotifyGroup(teacherGroupName(sessionId),
                    new Notification(this.userId, EnumType.NotificationCode.StudentLogin));
        } else {
            if ( this.connectionStore.countStudents(sessionId) > this.maxOnline ) {
                MainHttpServer.getUserList().Notify(this.user.connectionId,
                        new Notification(EnumType.NotificationCode.StudentLimitOnline));
                return;
            }

            // A student who already has session access is not registered; teachers get
            // StudentCompletedSession, and the student gets no success message or group
            // membership.
            if (this.connectionStore.hasSessionAccess(sessionId, this.userId)) {
                MainHttpServer.getUserList().NotifyGroup(teacherGroupName(sessionId),
                        new Notification(this.userId, EnumType.NotificationCode.StudentCompletedSession));
                return;
            } else {
                this.connectionStore.addConnection(connectionId, this.userId, sessionId, getHeader("User-Agent"));
                //Send to teachers in sessionID
                MainHttpServer.getUserList().NotifyGroup(teacherGroupName(sessionId),
                        new Notification(this.userId, EnumType.NotificationCode.StudentLogin));
            }
        }
        //send to connection id
        MainHttpServer.getUserList().Notify(connectionId, new Notification(
                                                            EnumType.NotificationCode.StudentLoginSuccessfully));
        // The group join comes last, so StudentLoginSuccessfully is sent directly to the
        // connection before it can receive any group message.
        MainHttpServer.getUserList().addGroup(studentGroupName(sessionId), connectionId);
    }

    public void setDisplayMode(String sessionId, String displayMode, String studentId) {
        // A null or empty studentId broadcasts to the whole student group; otherwise only that
        // student's looked-up connection is notified.
        if (studentId == null || studentId.equals("")) {//send all student in sessionID
            MainHttpServer.getUserList().NotifyGroup(studentGroupName(sessionId),
                    new Notification(EnumType.NotificationCode.SetDisplayMode,
                            new String[]{displayMode}));
        } else {
            //send student = studentId
            String connectionId = this.connectionStore.getConnectionId(sessionId, studentId);
            MainHttpServer.getUserList().Notify(connectionId,
                    new Notification(EnumType.NotificationCode.SetDisplayMode,
                            new String[]{displayMode}));
        }
    }

    public void studentLogout(String sessionId) {
        String connectionId = this.user.connectionId;
        //Close connection and remove from group student
        this.connectionStore.deactivateByUserSession(sessionId, this.userId);
        MainHttpServer.getUserList().removeGroup(studentGroupName(sessionId), connectionId);
        //Send to teachers in sessionID
        MainHttpServer.getUserList().NotifyGroup(teacherGroupName(sessionId), new Notification(this.userId, EnumType.NotificationCode.StudentLogout));
    }

    public void teacherLogin(String sessionId) {
        String connectionId = this.user.connectionId;

        // Teachers replace an existing active connection the same way students do, but there is no
        // online limit or session access check.
        if ( this.connectionStore.isUserActiveInSession(this.userId, sessionId) ) {
            ConnectionBase oldConn = this.connectionStore.deactivateConnection(sessionId, this.userId);
            if (oldConn != null) {
                //Notify to old connection
                MainHttpServer.getUserList().Notify(oldConn.getConnectionId(),
                        new Notification(EnumType.NotificationCode.TeacherLoginFromOtherTerminal));
            }
        }

        this.connectionStore.addConnection(connectionId, this.userId, sessionId, getHeader("User-Agent"));
        //send to connection id
        MainHttpServer.getUserList().Notify(connectionId,
                new Notification(EnumType.NotificationCode.TeacherLoginSuccessfully));
        // The teacher joins the group before the student list is sent, so later group messages
        // also reach this connection.
        MainHttpServer.getUserList().addGroup(teacherGroupName(sessionId), connectionId);

        //Send the other users in sessionID to this connection
        List<String> students = this.connectionStore.getOtherUserIds(sessionId, this.userId);

        MainHttpServer.getUserList().Notify(connectionId,
                new Notification(EnumType.NotificationCode.SendStudents, students.toArray()));
    }

    public void teacherLogout(String sessionId) {
        String connectionId = this.user.connectionId;
        // Close connection and remove from group teacher
        MainHttpServer.getUserList().removeGroup(teacherGroupName(sessionId), connectionId);

        this.connectionStore.deactivateByConnection(connectionId);
    }

    public String getHeader(String key) {
        Map<String, String> headers = this.user.handshakeRequest.getHeaders();
        // A missing header yields an empty string, so addConnection stores "" when there is no
        // User-Agent.
        if (headers.containsKey(key)) {
            return headers.get(key);
        }
        else {
            return "";
        }
    }
}
