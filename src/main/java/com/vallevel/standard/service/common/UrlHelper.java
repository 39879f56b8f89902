/*
 * Supplies two fixed hex string constants and adds an SD-card flag to a URL's query.
 */
package com.vallevel.standard.service.common;

public class UrlHelper
{
    public static String getKeyPrimary() {
        return "457175616c6561726e696e672331";
    }

    public static String getKeyBackup() {
        return "3914f583f926114936284281e525";
    }

    public static String appendSdCardFlag(String url, boolean isSDCard) {
        String result = url;
        if (isSDCard) {
            String connectMark = "?";
            // "a?x=1" becomes "a?x=1&isSDCard=true", and "a" becomes "a?isSDCard=true".
            if (url.contains("?"))
                connectMark = "&";
            result = url + connectMark + "isSDCard=true";
        }
        return result;
    }
}
