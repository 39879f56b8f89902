package com.vallevel.core;

import java.net.URLEncoder;

/**
 * Turns a name into one that is safe as a file name and still tells names apart.
 */
public class FileNameEncoder {

    public static String encode(String name) throws Exception {
        // URLEncoder turns a space into '+' and '/' into %2F, so no path separator is left in the
        // name.
        return URLEncoder.encode(name, "UTF-8");
    }
}
