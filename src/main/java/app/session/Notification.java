/*
 * Describes one push message: an optional sender user id, a notification code and optional
 * parameters, with all three fields marked @Expose for Gson.
 */
package app.session;

import com.vallevel.standard.service.database.enums.EnumType.NotificationCode;
import com.google.gson.annotations.Expose;

public class Notification {
    @Expose
    private String              UserId;
    @Expose
    private NotificationCode    Code;
    @Expose
    private Object[]            Params;

    /**
     * Constructors that take no user id or no params leave those fields null.
     */
    public Notification(NotificationCode Code) {
        this.UserId = null;
        this.Code = Code;
        this.Params = null;
    }

    public Notification(NotificationCode Code, Object[] params) {
        this.UserId = null;
        this.Code = Code;
        this.Params = params;
    }

    public Notification(String UserId, NotificationCode Code) {
        this.UserId = UserId;
        this.Code = Code;
        this.Params = null;
    }

    public Notification(String UserId, NotificationCode Code, Object[] params) {
        this.UserId = UserId;
        this.Code = Code;
        this.Params = params;
    }
}
