/*
 * Rejects an inserted chunk of text unless every character in it is an ASCII letter, digit or
 * space.
 */
package com.vallevel.core;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class AlphanumericInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The whole source is tested, not just start to end; returning "" drops the whole
        // insertion, while null accepts it unchanged.
        if (!Pattern.matches("^[0-9a-zA-Z ]+$", source.toString())) {
            return "";
        }

        return null;
    }
}
