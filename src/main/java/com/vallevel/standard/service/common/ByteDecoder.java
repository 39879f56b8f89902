package com.vallevel.standard.service.common;

import android.util.Base64;

/**
 * Text form of bytes for cookies and query parameters: URL-safe Base64 without padding or line
 * breaks.
 */
public class ByteDecoder {
    /**
     * URL_SAFE writes - and _ in place of + and /, so the text needs no escaping in a URL or
     * cookie.
     */
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, FLAGS);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, FLAGS);
    }
}
