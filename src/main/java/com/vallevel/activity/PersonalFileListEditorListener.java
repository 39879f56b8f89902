/*
 * When the keyboard's search action fires, takes the activity's search box text, trims it, passes
 * it to setSearchQuery and hides the keyboard; other actions do nothing. It returns false every
 * time, so the event is never marked as handled.
 */
package com.vallevel.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Handles the "Search" key click event in the search edit box.
 */
class PersonalFileListEditorListener implements TextView.OnEditorActionListener {
    final PersonalFileListActivity activity;
    
    PersonalFileListEditorListener(PersonalFileListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            final String text = activity.searchText.getText().toString().trim();
            activity.setSearchQuery(text);
            activity.hideKeyboard();
        }
        
        return false;
    }
}
