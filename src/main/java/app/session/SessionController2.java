/*
 * Gives one user access to session actions by building a SessionHandler from a ConnectionDao on
 * Utils.context and the given User. Each method forwards its arguments unchanged, in the same
 * order, to the handler method of the same name. It keeps no state of its own.
 */
package app.session;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.nanohttpd.User;
import app.database.dao.ConnectionDao;

public class SessionController2 {
    private SessionHandler  handler;

    /**
     * The handler reads the user's request context and user id here, so user must not be null, and
     * a user id changed later is not seen.
     */
    public SessionController2(User user) {
        this.handler = new SessionHandler(new ConnectionDao(Utils.context), user);
    }

    public void disconnect() {
        this.handler.disconnect();
    }

    public void endCourse(String sessionId) {
        this.handler.endCourse(sessionId);
    }

    public void sendQuestion(String question, String sessionId) {
        this.handler.sendQuestion(question, sessionId);
    }

    public void receiveAnswer(String questionId, String sessionId, String answer) {
        this.handler.receiveAnswer(questionId, sessionId, answer);
    }

    public void redoQuestion(String questionId, String question, String sessionId, String studentId) {
        this.handler.redoQuestion(questionId, question, sessionId, studentId);
    }

    public void startCourse(String sessionId) {
        this.handler.startCourse(sessionId);
    }

    public void studentReceiveQuestion(String sessionId, String questionId) {
        this.handler.studentReceiveQuestion(sessionId, questionId);
    }

    public void sendQuestionToStudent(String question, String sessionId, String studentId) {
        this.handler.sendQuestionToStudent(question, sessionId, studentId);
    }

    /**
     * studentLogin and teacherLogin are the only calls that add this user's connection to a
     * session group, so group notifications reach it only after one of them.
     */
    public void studentLogin(String sessionId) {
        this.handler.studentLogin(sessionId);
    }

    public void setDisplayMode(String sessionId, String displayMode, String studentId) {
        this.handler.setDisplayMode(sessionId, displayMode, studentId);
    }

    public void studentLogout(String sessionId) {
        this.handler.studentLogout(sessionId);
    }

    public void teacherLogin(String sessionId) {
        this.handler.teacherLogin(sessionId);
    }

    public void teacherLogout(String sessionId) {
        this.handler.teacherLogout(sessionId);
    }
}
