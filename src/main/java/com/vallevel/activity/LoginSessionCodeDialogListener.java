/*
 * On a dialog button press, copies the session code typed into the dialog view into the activity
 * and starts the session search.
 */
package com.vallevel.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.vallevel.standard.activity.sdk.R;

class LoginSessionCodeDialogListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    final View view;

    LoginSessionCodeDialogListener(LoginActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // The field is written before searchSession runs, so the search sees the new code.
        this.activity.sessionCode = ((EditText) this.view.findViewById(R.id.mETSessionCode)).getText().toString();
        this.activity.searchSession();
    }
}
