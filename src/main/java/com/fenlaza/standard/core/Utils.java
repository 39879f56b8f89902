package com.fenlaza.standard.core;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Form checks of this app build.
 */
public class Utils {

    /**
     * True for a well-formed email address such as name@example.org.
     */
    public static boolean checkEmail(String email) {
        // A null or empty value gives false before the pattern is tried.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
