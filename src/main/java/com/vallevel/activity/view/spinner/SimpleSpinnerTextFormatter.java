/*
 * Formats spinner text unchanged by wrapping the string in a SpannableString that has no spans.
 */
package com.vallevel.activity.view.spinner;

import android.text.Spannable;
import android.text.SpannableString;

public class SimpleSpinnerTextFormatter implements SpinnerTextFormatter {
    
    @Override
    public Spannable format(final String spinnerText) {
        return new SpannableString(spinnerText);
    }
}
