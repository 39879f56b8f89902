/*
 * Replaces the WebView cookie store with a list of HTTP client cookies. syncCookies clears all
 * cookies; CookieWriteCallback then writes the list and flushes it, and then the caller's
 * DoneCallback runs. On API 21 and later the clear is asynchronous and the write starts from
 * CookieRemoveCallback; on older levels every step runs inline. CookieData is a plain Cookie
 * implementation whose fields carry Gson @Expose for serialization.
 */
package com.vallevel.standard.service.common;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.gson.annotations.Expose;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.Date;
import java.util.List;

public class CookieHelper {
    public static void syncCookies(Context context, List<Cookie> cookies, DoneCallback callback) {
        try {
            // The sync manager must exist before CookieSyncManager.getInstance is used below API
            // 21. If any setup step throws, the callback still runs so the caller is not left
            // waiting, but no cookies are written.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            removeAllCookies(cookieManager, new CookieWriteCallback(cookieManager, cookies, callback));
        } catch (Exception ex) {
            if (callback != null)
                callback.onDone();
        }
    }

    private static void flushCookies(CookieManager cookieManager) {
        // CookieManager.flush exists from API 21; older levels persist through
        // CookieSyncManager.sync.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    private static void removeAllCookies(CookieManager cookieManager, DoneCallback callback) {
        if (Build.VERSION.SDK_INT >= 21) {
            // The callback fires when removal completes, whatever the result, which keeps the
            // write ordered after the clear.
            cookieManager.removeAllCookies(new CookieRemoveCallback(callback));
        } else {
            cookieManager.removeAllCookie();
            if (callback != null)
                callback.onDone();
        }
    }

    static void writeCookies(CookieManager cookieManager, List<Cookie> cookies) {
        // Each cookie is set on its domain with only its name, value and domain. Path, expiry and
        // secure flags are dropped, so the cookies become session cookies; for example, name sid,
        // value 42 and domain example.com give "sid=42; domain=example.com".
        for (int cookiesIdx = 0; cookiesIdx < cookies.size(); cookiesIdx++)
            cookieManager.setCookie(cookies.get(cookiesIdx).getDomain(),
                    cookies.get(cookiesIdx).getName() + "=" + cookies.get(cookiesIdx).getValue() + "; domain=" +
                            cookies.get(cookiesIdx).getDomain());
        flushCookies(cookieManager);
    }

    /**
     * Notified when a cookie step finishes; syncCookies calls it after a full run and also when
     * setup fails.
     */
    public interface DoneCallback
    {
        void onDone();
    }

    /**
     * Only name, domain and value have setters; the other fields are filled by Gson or keep their
     * defaults.
     */
    public static class CookieData implements Cookie {
        @Expose
        private String comment;
        @Expose
        private String commentURL;
        @Expose
        private String domain;
        @Expose
        private Date expiryDate;
        @Expose
        private boolean isPersistent;
        @Expose
        private boolean isSecure;
        @Expose
        private String name;
        @Expose
        private String path;
        @Expose
        private int[] ports;
        @Expose
        private String value;
        @Expose
        private int version;

        public CookieData() {
        }

        @Override
        public String getComment() {
            return comment;
        }

        @Override
        public String getCommentURL() {
            return commentURL;
        }

        @Override
        public String getDomain() {
            return domain;
        }

        @Override
        public Date getExpiryDate() {
            return expiryDate;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public int[] getPorts() {
            return ports;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public int getVersion() {
            return version;
        }

        /**
         * Reports not expired for every date, whatever expiryDate holds.
         */
        @Override
        public boolean isExpired(Date date) {
            return false;
        }

        @Override
        public boolean isPersistent() {
            return isPersistent;
        }

        @Override
        public boolean isSecure() {
            return isSecure;
        }

        public void setName(String value)
        {
            name = value;
        }

        public void setDomain(String value)
        {
            domain = value;
        }

        public void setValue(String value)
        {
            this.value = value;
        }
    }
}
