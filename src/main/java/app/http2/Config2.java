/*
 * Shares one port, timeout, URL and token holder, created on the first getInstance call.
 */
package app.http2;

public class Config2 {
    private static Config2 instance;

    public int port;
    public int timeout;
    public String url;
    public String token;

    public static Config2 getInstance() {
        if (instance == null) {
            instance = new Config2();
        }

        return instance;
    }
}
