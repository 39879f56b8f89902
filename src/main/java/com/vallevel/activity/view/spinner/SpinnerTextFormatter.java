package com.vallevel.activity.view.spinner;

import android.text.Spannable;

/**
 * Contract of spinner's dislayed text formatter
 */
public interface SpinnerTextFormatter {
    
    /**
     * Modifies text display
     *
     * @param spinnerText string to display
     * @return spannable object
     */
    Spannable format(final String spinnerText);
}
