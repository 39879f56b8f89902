/*
 * Dialog button handler that acts the same for any button pressed. It first shows the default
 * message with two empty strings, then starts downloading the captured session with the captured
 * string.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

import com.vallevel.domain.Session2;

class SessionListDialogClickListener implements DialogInterface.OnClickListener {
    final SessionListNewFragment fragment;
    final Session2 session;
    final String text;

    SessionListDialogClickListener(SessionListNewFragment fragment, Session2 session, String text) {
        this.fragment = fragment;
        this.session = session;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.getBaseHelper().showMessageDefault("", "");
        this.fragment.downloadSessionData(this.session, this.text);
    }
}
