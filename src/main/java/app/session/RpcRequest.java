/*
 * Holds a method name, a parameter array and a user id read from JSON by Gson; fields absent from
 * the input stay null.
 */
package app.session;

import com.google.gson.annotations.Expose;

public class RpcRequest {
    @Expose
    private String method = null;
    @Expose
    private Object[] params = null;
    @Expose
    private String userId = null;

    public String getMethod() {
        return method;
    }

    public Object[] getParams() {
        return params;
    }

    public String getUserId() {
        return userId;
    }
}
